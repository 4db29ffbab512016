/*
 * Describes a series shared by several magical-girl types: its identity and display data, its core
 * item and allowed type ids, and callbacks run on a player when joining or leaving, transforming
 * or reverting, and every tick.
 */
package com.v2t.puellamagi.api.series;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * 系列：一组魔法少女类型共享的机制与生命周期回调。
 */
public interface Iu7cfbu5217 {

    ResourceLocation 获取ID();

    Component 获取名称();

    Component 获取描述();

    ResourceLocation 获取图标();

    /** 核心物品 ID */
    ResourceLocation 获取核心物品ID();

    /** 该系列可用的类型 ID */
    List<ResourceLocation> 获取可用类型();

    void 加入系列时(Player player);

    void 离开系列时(Player player);

    void 变身时(Player player);

    void 解除变身时(Player player);

    void tick(Player player);
}
