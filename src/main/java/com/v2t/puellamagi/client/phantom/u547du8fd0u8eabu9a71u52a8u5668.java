/*
 * Keeps one client-only phantom entity for each UUID in the phantom cache's current-frame set, and
 * removes entities whose UUID has left that set. Each phantom is a mirror built from the matching
 * player in the client level and registered there under a negative entity id. Two static maps
 * share the state, keyed by the same UUID: one holds the entities and one holds their ids. 同步命运身集合
 * is meant to be called repeatedly; it does nothing extra when the set has not changed.
 */
package com.v2t.puellamagi.client.phantom;

import com.v2t.puellamagi.client.clone.u5206u8eabu5b9eu4f53;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 客户端命运身驱动器 — 管理命运身（客户端虚影实体）的创建与销毁。
 * <p>
 * 同步命运身集合() 根据客户端命运虚影缓存，保持命运身与时删者一一对应；
 * 它是幂等的 — 重复调用不会产生多余实体。
 * 清除全部() 移除所有命运身。
 */
@OnlyIn(Dist.CLIENT)
public final class u547du8fd0u8eabu9a71u52a8u5668 {

    /** 命运身 ID 起始编号（负数避免与正常实体 ID 冲突） */
    private static final int 命运身ID起始 = -8900;

    /** 时删者UUID → 命运身实例 */
    private static final Map<UUID, u5206u8eabu5b9eu4f53> 命运身表 = new HashMap<>();
    /** 对应的实体 ID 分配表 */
    private static final Map<UUID, Integer> 实体ID表 = new HashMap<>();

    private u547du8fd0u8eabu9a71u52a8u5668() {}

    // ============================================================
    //  帧同步
    // ============================================================

    /**
     * 同步命运身集合。
     * 根据 客户端命运虚影缓存 的内容保持命运身实体与时删者
     * 一一对应；缺失创建、多余销毁。
     */
    public static void 同步命运身集合() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // With no client level there is nowhere to look up players, so every tracked phantom is
        // dropped instead.
        if (level == null) {
            // 客户端世界已卸载 → 强制清理所有残留实体
            清除全部();
            return;
        }

        // This is a read-only live view of the cache's current-frame keys, so a cache update in
        // the middle of this method would change what is iterated.
        Set<UUID> 需要的 = u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58.获取命运身UUID集合();

        // ── 销毁不需要的命运身 ──
        List<UUID> 待移除 = new ArrayList<>();
        // Stale UUIDs are collected first and removed in a second loop, because removing from 命运身表
        // while iterating its key set would throw ConcurrentModificationException.
        for (UUID 已有 : 命运身表.keySet()) {
            if (!需要的.contains(已有)) {
                待移除.add(已有);
            }
        }
        for (UUID uuid : 待移除) {
            移除命运身(level, uuid);
        }

        // ── 确保所有需要的命运身存在 ──
        for (UUID uuid : 需要的) {
            // Removal runs before creation, so an id freed above can be counted out when a new one
            // is chosen.
            确保命运身(level, uuid);
        }
    }

    /**
     * 确保指定时删者的命运身存在。
     * <p>
     * 仅在实体不存在或已被移除时新建：由源玩家创建镜像，
     * 然后设为虚影。
     */
    private static void 确保命运身(ClientLevel level, UUID 时删者UUID) {
        u5206u8eabu5b9eu4f53 已有 = 命运身表.get(时删者UUID);
        // A phantom that the level has marked removed is rebuilt rather than reused.
        if (已有 != null && !已有.m_213877_()) {
            return;  // 已存在且有效
        }

        // 在客户端世界中查找源玩家
        Player 源 = level.m_46003_(时删者UUID);
        // If the UUID has no matching client player in this level, nothing is created and nothing
        // is recorded, so the next sync tries again.
        if (源 instanceof AbstractClientPlayer 源玩家) {
            // ── 镜像 → 设为虚影 → 分配实体 ID → 入表 ──
            u5206u8eabu5b9eu4f53 命运身 = u5206u8eabu5b9eu4f53.创建镜像(源玩家, level);
            命运身.设为虚影();

            // A rebuilt phantom gets the id already stored for its UUID, so the level entry under
            // that id is replaced rather than a second id being taken.
            int 实体ID = 分配实体ID(时删者UUID);
            命运身.m_20234_(实体ID);
            level.m_104627_(实体ID, 命运身);

            命运身表.put(时删者UUID, 命运身);
            实体ID表.put(时删者UUID, 实体ID);
        }
        // 如果玩家不在当前客户端世界，本次不创建 — 后续调用重试
    }

    /**
     * 为时删者分配实体 ID。
     * 已有时复用，新时删者取下一个未被占用的负 ID。
     */
    private static int 分配实体ID(UUID 时删者UUID) {
        Integer 已分配 = 实体ID表.get(时删者UUID);
        if (已分配 != null) return 已分配;
        // Starts just below the ids in use and walks further down past taken ones; with ids -8900
        // and -8901 assigned and -8900 then freed, size 1 gives -8901, which is taken, so -8902 is
        // returned.
        int 候选 = 命运身ID起始 - 实体ID表.size();
        while (实体ID表.containsValue(候选)) {
            候选--;
        }
        return 候选;
    }

    /**
     * 移除命运身。
     */
    private static void 移除命运身(ClientLevel level, UUID 时删者UUID) {
        // The id map decides whether the level is told to discard anything; a UUID with no id only
        // loses its table entry.
        Integer 实体ID = 实体ID表.remove(时删者UUID);
        if (实体ID != null) {
            level.m_171642_(实体ID, Entity.RemovalReason.DISCARDED);
        }
        命运身表.remove(时删者UUID);
    }

    // ============================================================
    //  清理
    // ============================================================

    /** 清除全部命运身 */
    public static void 清除全部() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            // Entities are discarded only when a level exists, but both maps are cleared either
            // way.
            for (Integer 实体ID : 实体ID表.values()) {
                level.m_171642_(实体ID, Entity.RemovalReason.DISCARDED);
            }
        }
        命运身表.clear();
        实体ID表.clear();
    }

    // ============================================================
    //  查询
    // ============================================================

    /**
     * 给定一个实体，判断是否是命运身。
     */
    public static boolean 是否是命运身(Entity entity) {
        // Matching is by object identity, not equality, so only the exact instances created here
        // count.
        if (命运身表.isEmpty()) return false;
        for (u5206u8eabu5b9eu4f53 命运身 : 命运身表.values()) {
            if (命运身 == entity) return true;
        }
        return false;
    }

    /**
     * 给定一个实体，反查其对应的时删者UUID。
     * 没有找到时返回 null。
     */
    @Nullable
    public static UUID 获取镜像时删者UUID(Entity entity) {
        // Linear scan by identity; with a handful of phantoms this is cheap, and null comes back
        // for any other entity.
        for (Map.Entry<UUID, u5206u8eabu5b9eu4f53> entry : 命运身表.entrySet()) {
            if (entry.getValue() == entity) return entry.getKey();
        }
        return null;
    }
}
