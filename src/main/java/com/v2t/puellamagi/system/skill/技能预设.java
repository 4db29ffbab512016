/*
 * Stores four skill slots, one per skill key, each holding a slot-data object that is replaced on
 * every change.
 */
package com.v2t.puellamagi.system.skill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * 技能预设：槽位 i 对应技能键 i。
 */
public class 技能预设 {

    /** 槽位数，与技能键数相同 */
    public static final int 槽位数 = 4;

    /**
     * Starts with all 4 slots holding the shared empty instance.
     */
    private final List<技能槽位数据> 槽位列表 = new ArrayList<>(Collections.nCopies(槽位数, 技能槽位数据.空));

    public int 获取槽位数量() {
        return 槽位列表.size();
    }

    /** 槽位数据，范围外为 null */
    @Nullable
    public 技能槽位数据 获取槽位(int index) {
        // Out-of-range indices return null instead of throwing.
        return index >= 0 && index < 槽位列表.size() ? 槽位列表.get(index) : null;
    }

    /** 全部槽位（只读） */
    public List<技能槽位数据> 获取槽位列表() {
        // A read-only view that reflects later changes to the slots.
        return Collections.unmodifiableList(槽位列表);
    }

    /** 设置槽位技能，null 为清空 */
    public void 设置槽位(int index, @Nullable ResourceLocation 技能ID) {
        // Unlike 获取槽位, an index outside 0..3 throws from List.set.
        槽位列表.set(index, new 技能槽位数据(技能ID));
    }

    /** 放入第一个空槽；已在预设中或无空槽时不放 */
    public void 放入空槽(ResourceLocation 技能ID) {
        int 空槽 = -1;
        // Scanning backwards leaves 空槽 at the lowest empty index while every slot is still checked
        // for the ID: with [A, empty, B, empty], C goes to slot 1.
        for (int i = 槽位列表.size() - 1; i >= 0; i--) {
            if (技能ID.equals(槽位列表.get(i).获取技能ID())) return;
            if (槽位列表.get(i).是否为空()) 空槽 = i;
        }
        if (空槽 >= 0) 设置槽位(空槽, 技能ID);
    }
}
