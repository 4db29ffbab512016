/*
 * Attributes damage to a user UUID. 以使用者施加 tags the current thread with a user while its action
 * runs, and 解析归属使用者 returns that tag first. Without a tag, it walks owner links upward from the
 * entity that caused the damage. 施加中 lets damage handlers tell damage applied by a calamity apart
 * from other damage.
 */
package com.v2t.puellamagi.system.ability.calamity;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.OwnableEntity;

public final class u707eu5384u4f24u5bb3u5f52u5c5e {

    private u707eu5384u4f24u5bb3u5f52u5c5e() {}

    /**
     * Caps the owner-chain walk at 16 steps, so a cycle of owners cannot loop forever.
     */
    private static final int 追溯上限 = 16;

    private static final ThreadLocal<UUID> 当前灾厄来源 = new ThreadLocal<>();

    public static void 以使用者施加(UUID 使用者UUID, Runnable 施加动作) {
        // The previous value is restored afterward, so nested calls leave the outer user in place;
        // when there was none, the slot is removed. A null user makes 施加中 false inside the action.
        UUID 旧值 = 当前灾厄来源.get();
        当前灾厄来源.set(使用者UUID);
        try {
            施加动作.run();
        } finally {
            if (旧值 == null) {
                当前灾厄来源.remove();
            } else {
                当前灾厄来源.set(旧值);
            }
        }
    }

    /** 是否在 以使用者施加 之内（灾厄自身施加的伤害） */
    public static boolean 施加中() {
        return 当前灾厄来源.get() != null;
    }

    public static UUID 解析归属使用者(DamageSource source) {
        UUID 标注 = 当前灾厄来源.get();
        if (标注 != null) {
            return 标注;
        }
        if (source == null) {
            return null;
        }
        return 追溯根主人(source.m_7639_());
    }

    private static UUID 追溯根主人(Entity 攻击者) {
        Entity 当前 = 攻击者;
        // Starts from the attacker's own id, so an entity with no owner is its own result. Each
        // owned step takes the owner's UUID even when the owner entity is not loaded, and the walk
        // stops at that point.
        UUID 归属 = 当前 == null ? null : 当前.m_20148_();
        int 防护 = 0;
        while (当前 instanceof OwnableEntity 下属 && 防护++ < 追溯上限) {
            UUID 主人UUID = 下属.m_21805_();
            if (主人UUID == null) {
                break;
            }
            归属 = 主人UUID;
            Entity 主人 = 下属.m_269323_();
            if (主人 == null) {
                break;
            }
            当前 = 主人;
        }
        return 归属;
    }
}
