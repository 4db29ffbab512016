/*
 * Keeps a player's contract type together with its ability instance and serves them as a Forge
 * capability through one cached LazyOptional. The object also saves both to NBT and loads them
 * back. Saving writes the ability id and the ability's own data only when a type is set. Loading
 * rebuilds the ability through the contract manager and replaces the contract only when the stored
 * id parses and the manager yields an ability.
 */
package com.v2t.puellamagi.system.contract;

import com.v2t.puellamagi.api.IAbility;
import com.v2t.puellamagi.api.contract.Iu5951u7ea6;
import com.v2t.puellamagi.core.registry.ModCapabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 契约能力实现：契约类型与固有能力实例，随玩家存档。
 */
public class u5951u7ea6u80fdu529b implements Iu5951u7ea6, ICapabilitySerializable<CompoundTag> {

    private static final String KEY_能力 = "Ability";
    private static final String KEY_数据 = "Data";

    private 契约类型 类型;
    private IAbility 能力;
    /**
     * Every capability query gets this same holder, so calling 失效 empties every optional already
     * handed out.
     */
    private final LazyOptional<Iu5951u7ea6> holder = LazyOptional.of(() -> this);

    @Override
    public 契约类型 获取类型() {
        return 类型;
    }

    @Override
    public IAbility 获取能力() {
        return 能力;
    }

    @Override
    public void 设置契约(契约类型 类型, IAbility 能力) {
        this.类型 = 类型;
        this.能力 = 能力;
    }

    /** 失效 LazyOptional（生命周期管理）。 */
    public void 失效() {
        holder.invalidate();
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // orEmpty returns the holder only when the requested capability is the contract
        // capability, and an empty optional for any other.
        return ModCapabilities.契约能力.orEmpty(cap, holder);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // Without a contract type nothing is written, so a player with no contract saves an empty
        // tag.
        if (类型 != null) {
            tag.m_128359_(KEY_能力, 类型.获取固有能力ID().toString());
            tag.m_128365_(KEY_数据, 能力.保存数据());
        }
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // 能力未注册的契约不读入
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(KEY_能力));
        if (id == null) return;
        // Data is loaded into the new ability before 设置契约 runs, so the contract only ever holds a
        // fully loaded instance. If the manager returns nothing, the previous contract stays.
        u5951u7ea6u7ba1u7406u5668.创建能力(id).ifPresent(新能力 -> {
            新能力.加载数据(tag.m_128469_(KEY_数据));
            设置契约(new 契约类型(id), 新能力);
        });
    }
}
