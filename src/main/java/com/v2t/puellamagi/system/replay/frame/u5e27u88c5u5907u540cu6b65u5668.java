/*
 * Copies a frame's recorded equipment onto a player slot by slot, and does nothing when the frame
 * has no equipment.
 */
package com.v2t.puellamagi.system.replay.frame;

import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * 帧装备同步器 —— 把帧里记录的装备按槽位复制到目标玩家（命运身）。
 */
public final class u5e27u88c5u5907u540cu6b65u5668 {

    private u5e27u88c5u5907u540cu6b65u5668() {}

    public static void 同步装备(u5b9eu4f53u5e27u6570u636e 帧, Player 目标) {
        List<ItemStack> 装备 = 帧.获取装备();
        if (装备 == null) return;
        EquipmentSlot[] 槽位 = EquipmentSlot.values();
        // Index i matches the slot order used when the frame was captured, and each stack is
        // copied so the frame and the player never share one.
        for (int i = 0; i < 槽位.length; i++) 目标.m_8061_(槽位[i], 装备.get(i).m_41777_());
    }
}
