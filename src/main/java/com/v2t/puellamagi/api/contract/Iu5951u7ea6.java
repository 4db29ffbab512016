/*
 * Declares the contract capability, which pairs a contract type, keyed only by its innate ability
 * id, with an ability instance; 设置契约 sets both together.
 */
package com.v2t.puellamagi.api.contract;

import com.v2t.puellamagi.api.IAbility;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * 契约能力（Capability 类型）。
 */
public interface Iu5951u7ea6 {

    /** 契约类型，未缔结时为 null */
    @Nullable 契约类型 获取类型();

    /** 固有能力实例，未缔结时为 null */
    @Nullable IAbility 获取能力();

    /** 缔结契约：类型与其固有能力实例 */
    void 设置契约(契约类型 类型, IAbility 能力);

    /** 契约类型：由固有能力决定 */
    record 契约类型(ResourceLocation 固有能力ID) {
        /**
         * Returns the same value as the record component 固有能力ID.
         */
        public ResourceLocation 获取固有能力ID() {
            return 固有能力ID;
        }
    }
}
