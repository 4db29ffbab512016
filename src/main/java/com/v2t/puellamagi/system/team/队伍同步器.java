/*
 * Sends each online player one packet describing their vanilla scoreboard team: whether they are
 * in one, and each other online member's UUID, dimension, coordinates and glowing flag. Players
 * without a team get an empty list.
 */
package com.v2t.puellamagi.system.team;

import com.v2t.puellamagi.core.network.packets.s2c.u961fu4f0du540cu6b65u5305;
import com.v2t.puellamagi.util.u7f51u7edcu5de5u5177;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

/**
 * 队伍同步器：队伍即原版计分板队伍；把每位玩家的在线队友位置发给该玩家。
 */
public final class 队伍同步器 {

    private 队伍同步器() {}

    /** 每 10 tick 调用：每位在线玩家收到一个同步包（不在队伍中时为空）；队友正在发光即高亮。 */
    public static void 驱动(MinecraftServer server) {
        Scoreboard 计分板 = server.m_129896_();
        List<ServerPlayer> 玩家列表 = server.m_6846_().m_11314_();
        for (ServerPlayer 玩家 : 玩家列表) {
            // The team is found by the player's profile name, the key vanilla teams use.
            PlayerTeam 队伍 = 计分板.m_83500_(玩家.m_36316_().getName());
            List<u961fu4f0du540cu6b65u5305.u6761u76ee> 队友 = new ArrayList<>();
            if (队伍 != null) {
                for (ServerPlayer 其他 : 玩家列表) {
                    // Skips the player themself and anyone not listed by name as a team member;
                    // only online players can appear.
                    if (其他 == 玩家 || !队伍.m_6809_().contains(其他.m_36316_().getName())) continue;
                    // Each entry carries UUID, dimension ID, x, y, z, and the teammate's current
                    // glowing flag.
                    队友.add(new u961fu4f0du540cu6b65u5305.u6761u76ee(其他.m_20148_(),
                            其他.m_9236_().m_46472_().m_135782_(),
                            其他.m_20185_(), 其他.m_20186_(), 其他.m_20189_(), 其他.m_142038_()));
                }
            }
            // The flag lets the client tell no team apart from a team with no other members
            // online.
            u7f51u7edcu5de5u5177.发送给玩家(玩家, new u961fu4f0du540cu6b65u5305(队伍 != null, 队友));
        }
    }
}
