/*
 * Wraps one nullable skill ID; null means the slot is empty, and 空 is the shared empty instance.
 */
package com.v2t.puellamagi.system.skill;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * 技能槽位数据：槽位中的技能ID，空槽为 null。
 */
public final class 技能槽位数据 {

    /** 空槽 */
    public static final 技能槽位数据 空 = new 技能槽位数据(null);

    /**
     * Final, so a slot is changed by replacing the whole object.
     */
    @Nullable
    private final ResourceLocation 技能ID;

    public 技能槽位数据(@Nullable ResourceLocation 技能ID) {
        this.技能ID = 技能ID;
    }

    public boolean 是否为空() {
        return 技能ID == null;
    }

    @Nullable
    public ResourceLocation 获取技能ID() {
        return 技能ID;
    }
}
