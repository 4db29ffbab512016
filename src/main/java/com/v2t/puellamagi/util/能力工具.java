/*
 * Wraps the lookup of a player's skill capability in an Optional, so callers get an empty value
 * when the capability is not attached.
 */
package com.v2t.puellamagi.util;

import com.v2t.puellamagi.core.registry.ModCapabilities;
import com.v2t.puellamagi.system.skill.技能能力;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;

/**
 * 能力工具：玩家能力的便捷查询。
 */
public final class 能力工具 {

    private 能力工具() {}

    /** 玩家的技能能力，未附加时为空 */
    public static Optional<技能能力> 获取技能能力(Player player) {
        return player.getCapability(ModCapabilities.技能能力).resolve();
    }
}
