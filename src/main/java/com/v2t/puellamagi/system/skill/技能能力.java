/*
 * Holds a player's skill preset, the set of enabled toggle skills and a cache of skill instances,
 * and exposes itself as a Forge capability through one LazyOptional. Slots and enabled IDs are
 * saved as two string lists; the instance cache is never saved. Loading fills every slot, clearing
 * any slot missing from the save, and replaces the enabled set. Instances come from 技能注册表 the
 * first time each ID is requested.
 */
package com.v2t.puellamagi.system.skill;

import com.v2t.puellamagi.api.I技能;
import com.v2t.puellamagi.core.registry.ModCapabilities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 技能能力（Capability）：玩家的技能预设与开关状态。
 */
public class 技能能力 implements ICapabilitySerializable<CompoundTag> {

    /**
     * Keys of the two string lists written by serializeNBT and read by deserializeNBT.
     */
    private static final String KEY_槽位 = "Slots";
    private static final String KEY_开启 = "Enabled";

    private final 技能预设 当前预设 = new 技能预设();
    /**
     * Saved under KEY_开启; changed only through 设置开启 and deserializeNBT.
     */
    private final Set<ResourceLocation> 开启技能 = new HashSet<>();
    /** 技能实例，每个技能ID一个，不存档 */
    private final Map<ResourceLocation, I技能> 实例表 = new HashMap<>();
    /**
     * Hands out this same object until 失效 invalidates it.
     */
    private final LazyOptional<技能能力> holder = LazyOptional.of(() -> this);

    public 技能预设 获取当前预设() {
        return 当前预设;
    }

    /** 已开启的开关技能ID（副本） */
    public Set<ResourceLocation> 获取开启集合() {
        // Callers can change the live set while they iterate over this copy.
        return Set.copyOf(开启技能);
    }

    public boolean 是否开启(ResourceLocation id) {
        return 开启技能.contains(id);
    }

    public void 设置开启(ResourceLocation id, boolean 开启) {
        if (开启) 开启技能.add(id);
        else 开启技能.remove(id);
    }

    /** 该技能的实例（首次取时创建），未知ID为空 */
    public Optional<I技能> 获取实例(ResourceLocation id) {
        // When the registry gives null, computeIfAbsent stores nothing, so an unknown ID stays out
        // of the table and gives empty every time.
        return Optional.ofNullable(实例表.computeIfAbsent(id, k -> 技能注册表.创建实例(k).orElse(null)));
    }

    /** 失效 LazyOptional（生命周期管理）。 */
    public void 失效() {
        holder.invalidate();
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Returns the holder only when asked for ModCapabilities.技能能力; any other capability gets
        // an empty optional.
        return ModCapabilities.技能能力.orEmpty(cap, holder);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        ListTag 槽位 = new ListTag();
        // 空槽写作空字符串
        for (技能槽位数据 数据 : 当前预设.获取槽位列表()) {
            // One string per slot, in slot order, so the list position is the slot index.
            槽位.add(StringTag.m_129297_(数据.是否为空() ? "" : 数据.获取技能ID().toString()));
        }
        tag.m_128365_(KEY_槽位, 槽位);
        ListTag 开启 = new ListTag();
        // Written in HashSet order; the order carries no meaning.
        for (ResourceLocation id : 开启技能) 开启.add(StringTag.m_129297_(id.toString()));
        tag.m_128365_(KEY_开启, 开启);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // 8 is the NBT string tag type; a missing key or a list of another type reads as an empty
        // list.
        ListTag 槽位 = tag.m_128437_(KEY_槽位, 8);
        for (int i = 0; i < 当前预设.获取槽位数量(); i++) {
            // Saved entries past the slot count are ignored; a save with 2 entries leaves slots 2
            // and 3 empty.
            String id = i < 槽位.size() ? 槽位.m_128778_(i) : "";
            // An ID for which parsing gives null also leaves the slot empty.
            当前预设.设置槽位(i, id.isEmpty() ? null : ResourceLocation.m_135820_(id));
        }
        // Cleared first so IDs enabled before loading do not survive it.
        开启技能.clear();
        ListTag 开启 = tag.m_128437_(KEY_开启, 8);
        for (int i = 0; i < 开启.size(); i++) {
            ResourceLocation id = ResourceLocation.m_135820_(开启.m_128778_(i));
            // Entries for which parsing gives null are skipped.
            if (id != null) 开启技能.add(id);
        }
    }
}
