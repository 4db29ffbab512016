/*
 * Maps ability IDs to factories and drives each player's contract capability. 缔结契约 swaps in a
 * newly built ability, activates it, slots its derived skills and syncs. tick activates whatever
 * ability the capability holds if it is inactive, then ticks it.
 */
package com.v2t.puellamagi.system.contract;

import com.v2t.puellamagi.api.IAbility;
import com.v2t.puellamagi.api.contract.Iu5951u7ea6;
import com.v2t.puellamagi.core.registry.ModCapabilities;
import com.v2t.puellamagi.system.skill.技能管理器;
import com.v2t.puellamagi.util.能力工具;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * 契约管理器：能力工厂、玩家契约类型的查询、缔结与固有能力的每 tick 驱动。
 */
public final class u5951u7ea6u7ba1u7406u5668 {

    /** 能力ID → 工厂（启动时注册） */
    private static final Map<ResourceLocation, Supplier<IAbility>> 能力工厂 = new HashMap<>();

    private u5951u7ea6u7ba1u7406u5668() {}

    /** 注册能力工厂 */
    public static void 注册能力(ResourceLocation id, Supplier<IAbility> 工厂) {
        // A second registration for the same ID replaces the first factory.
        能力工厂.put(id, 工厂);
    }

    /** 新建能力实例，未知ID为空 */
    public static Optional<IAbility> 创建能力(ResourceLocation id) {
        Supplier<IAbility> 工厂 = 能力工厂.get(id);
        return 工厂 == null ? Optional.empty() : Optional.of(工厂.get());
    }

    /** 玩家的契约类型，未缔结为空 */
    public static Optional<Iu5951u7ea6.契约类型> 获取类型(Player player) {
        return player.getCapability(ModCapabilities.契约能力).resolve().map(Iu5951u7ea6::获取类型);
    }

    /** 缔结以该能力为固有能力的契约：旧能力失效，新能力激活，派生技能依次填入空槽。未知能力返回 false。 */
    public static boolean 缔结契约(ServerPlayer player, ResourceLocation 能力ID) {
        Iu5951u7ea6 契约 = player.getCapability(ModCapabilities.契约能力).orElse(null);
        // The ability is built before the capability check, so the factory runs even when the call
        // then returns false.
        IAbility 能力 = 创建能力(能力ID).orElse(null);
        // The method returns here before touching the old ability, so a missing capability or an
        // unknown ID changes nothing.
        if (契约 == null || 能力 == null) return false;
        // The old ability's 失效时 runs while it is still reachable through 获取能力, before 设置契约
        // replaces it.
        if (契约.获取能力() != null) 契约.获取能力().失效时(player);
        契约.设置契约(new Iu5951u7ea6.契约类型(能力ID), 能力);
        能力.激活时(player);
        能力工具.获取技能能力(player).ifPresent(cap ->
                能力.获取派生技能().forEach(技能 -> cap.获取当前预设().放入空槽(技能.获取ID())));
        // Sync runs after the slots change, so the client gets the new layout.
        技能管理器.同步(player);
        return true;
    }

    /** 每 tick 驱动固有能力；读档或重生后未激活的先激活。 */
    public static void tick(Player player) {
        player.getCapability(ModCapabilities.契约能力).ifPresent(契约 -> {
            IAbility 能力 = 契约.获取能力();
            if (能力 == null) return;
            if (!能力.是否激活()) 能力.激活时(player);
            能力.tick(player);
        });
    }
}
