/*
 * Classifies which targets a calamity event may act on; 适用于 decides purely by whether the living
 * entity is a Player.
 */
package com.v2t.puellamagi.api.calamity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * 灾厄事件适用场景。
 */
public enum 灾厄适用场景 {
    /** 只能作用于玩家。 */
    仅玩家目标,
    /** 只能作用于非玩家实体。 */
    仅非玩家目标,
    /** 玩家与非玩家都可作用。 */
    通用;

    public boolean 适用于(LivingEntity target) {
        boolean player = target instanceof Player;
        return switch (this) {
            case 仅玩家目标 -> player;
            case 仅非玩家目标 -> !player;
            case 通用 -> true;
        };
    }
}
