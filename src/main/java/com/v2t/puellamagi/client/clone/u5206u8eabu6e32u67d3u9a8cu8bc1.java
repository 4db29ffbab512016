/*
 * Builds one mirrored clone of the local player for visual checks. 生成分身 places it 2 blocks ahead,
 * turned to face the player, and adds it to the client level under a fixed negative id. 清除分身
 * removes whatever entity holds that id. Only one clone is tracked at a time, in the static field.
 * Both methods return a status string for the command source.
 */
package com.v2t.puellamagi.client.clone;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 分身渲染验证（Debug 用）——不经过完整特技链路，直接在本体面前生成一个分身，
 * 用于肉眼验证分身的渲染效果。
 *
 * 命令：
 *   /pmclone spawn  → 在自己面前 2 格生成分身
 *   /pmclone clear  → 清除分身
 *
 * 当前不做：物理推算、动作同步、朝向跟随。
 */
@OnlyIn(Dist.CLIENT)
public final class u5206u8eabu6e32u67d3u9a8cu8bc1 {

    private u5206u8eabu6e32u67d3u9a8cu8bc1() {}

    /** 当前活动分身 */
    @Nullable
    private static u5206u8eabu5b9eu4f53 当前分身;

    /** 分身的固定假 id——清除时按 id 移除 */
    private static final int 分身实体ID = -8888;

    public static String 生成分身() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer 本体 = mc.f_91074_;
        ClientLevel level = mc.f_91073_;
        // Returns before any state changes, so an existing clone stays in place when there is no
        // player or level.
        if (本体 == null || level == null) return "当前没有进入世界，无法生成分身";

        // 清掉旧分身（防止重复生成）
        清除分身();

        u5206u8eabu5b9eu4f53 分身 = u5206u8eabu5b9eu4f53.创建镜像(本体, level);
        // The id -8888 differs from the driver's -8889, so a debug clone and a driver clone never
        // replace each other in the level's id lookup.
        分身.m_20234_(分身实体ID);

        // 定位：本体前方 2 格，方便观察渲染效果
        Vec3 前方 = 本体.m_20154_().m_82490_(2.0);
        // 面向玩家（即和本体朝向相反）
        float 面向玩家的Yrot = 本体.m_146908_() + 180f;
        // Only the x and z of the offset are added, and Y stays at the player's feet. For example,
        // yaw 30 gives the clone yaw 210, facing back toward the player.
        分身.m_7678_(本体.m_20185_() + 前方.f_82479_, 本体.m_20186_(),
                本体.m_20189_() + 前方.f_82481_, 面向玩家的Yrot, 0f);
        分身.m_5618_(面向玩家的Yrot);
        分身.m_5616_(面向玩家的Yrot);

        // 直接 addEntity 让 ClientLevel 渲染它，不做物理/渲染驱动器
        level.m_104627_(分身实体ID, 分身);

        当前分身 = 分身;
        return "已在面前生成分身（皮肤来源=" + 本体.m_20148_() + "）";
    }

    /**
     * Removal goes by the fixed id even when 当前分身 is null, so a leftover entity with that id is
     * still discarded. The returned text depends only on the field. 生成分身 ignores it.
     */
    public static String 清除分身() {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level != null) {
            level.m_171642_(分身实体ID, Entity.RemovalReason.DISCARDED);
        }
        boolean 有旧分身 = 当前分身 != null;
        当前分身 = null;
        return 有旧分身 ? "已清除分身" : "当前没有分身";
    }
}
