/*
 * Keeps one entity's damage data as a Forge capability. Every interface call forwards to a single
 * data object owned by this instance, and serializeNBT and deserializeNBT save and load that same
 * object. getCapability hands out one cached LazyOptional that points at this instance, and 失效
 * invalidates it.
 */
package com.v2t.puellamagi.system.destruction;

import com.v2t.puellamagi.api.destruction.Iu6b8bu7f3au80fdu529b;
import com.v2t.puellamagi.api.destruction.u6b8bu7f3au6570u636e;
import com.v2t.puellamagi.api.destruction.破坏切面;
import com.v2t.puellamagi.core.registry.ModCapabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class u6b8bu7f3au80fdu529b implements Iu6b8bu7f3au80fdu529b, ICapabilitySerializable<CompoundTag> {
    /**
     * This field is final and never replaced, so a reference returned by 获取残缺数据 stays live and
     * sees every later change.
     */
    private final u6b8bu7f3au6570u636e 数据 = new u6b8bu7f3au6570u636e();
    private final LazyOptional<Iu6b8bu7f3au80fdu529b> holder = LazyOptional.of(() -> this);

    @Override
    public u6b8bu7f3au6570u636e 获取残缺数据() {
        return 数据;
    }

    @Override
    public void 添加破坏切面(破坏切面 切面) {
        数据.添加(切面);
    }

    @Override
    public boolean 按cutId移除(int cutId) {
        return 数据.按cutId移除(cutId);
    }

    @Override
    public void 清空() {
        数据.清空();
    }

    @Override
    public boolean 是否被破坏() {
        // The entity counts as damaged while at least one cut is stored, so this turns false after
        // 清空 or after the last cut is removed.
        return !数据.是否为空();
    }

    @Override
    public void 复制自(Iu6b8bu7f3au80fdu529b 源) {
        // A null source leaves the current data untouched instead of clearing it.
        if (源 == null) return;
        数据.复制自(源.获取残缺数据());
    }

    // === Forge Capability ===

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The cached holder is returned only when cap is 残缺能力, and side is ignored.
        return ModCapabilities.残缺能力.orEmpty(cap, holder);
    }

    @Override
    public CompoundTag serializeNBT() {
        return 数据.写入NBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        数据.从NBT读取(nbt);
    }

    /** 使 Capability 失效。 */
    public void 失效() {
        holder.invalidate();
    }
}
