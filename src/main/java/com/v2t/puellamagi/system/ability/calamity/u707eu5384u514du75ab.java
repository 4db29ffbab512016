/*
 * Decides whether a living entity is immune to calamities. Only a player whose contract type has
 * this mod's "calamity" id as its innate ability is immune, and 是否被解除免疫 currently never revokes
 * that. Null and non-player entities are never immune.
 */
package com.v2t.puellamagi.system.ability.calamity;

import com.v2t.puellamagi.system.contract.u5951u7ea6u7ba1u7406u5668;
import com.v2t.puellamagi.util.u8d44u6e90u5de5u5177;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class u707eu5384u514du75ab {

    private u707eu5384u514du75ab() {}

    private static final ResourceLocation 灾厄能力ID = u8d44u6e90u5de5u5177.本mod("calamity");

    public static boolean 是否免疫(LivingEntity 目标) {
        if (目标 == null) {
            return false;
        }
        if (目标 instanceof Player player) {
            if (!是否拥有灾厄能力权限(player)) {
                return false;
            }
            if (是否被解除免疫(player)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * A player with no contract type gets an empty result, which maps to false.
     */
    private static boolean 是否拥有灾厄能力权限(Player player) {
        return u5951u7ea6u7ba1u7406u5668.获取类型(player)
                .map(type -> type.获取固有能力ID())
                .map(灾厄能力ID::equals)
                .orElse(false);
    }

    private static boolean 是否被解除免疫(Player player) {
        return false;
    }
}
