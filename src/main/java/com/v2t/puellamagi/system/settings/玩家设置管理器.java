/*
 * Static helpers around the 玩家设置能力 capability. Reads fall back to false, and server-side writes
 * are followed by a full-tag push through u73a9u5bb6u8bbeu7f6eu540cu6b65u5305 only when the
 * capability accepted the key. 获取能力 lets callers change several items and then call 同步给玩家 once.
 */
package com.v2t.puellamagi.system.settings;

import com.v2t.puellamagi.api.settings.Iu73a9u5bb6u8bbeu7f6e;
import com.v2t.puellamagi.core.network.packets.s2c.u73a9u5bb6u8bbeu7f6eu540cu6b65u5305;
import com.v2t.puellamagi.core.registry.ModCapabilities;
import com.v2t.puellamagi.util.u7f51u7edcu5de5u5177;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * 玩家设置管理器 — 静态 API 入口。
 *
 * <p>封装能力查询 + 服务器端写入后自动同步给客户端。
 */
public final class 玩家设置管理器 {

    private 玩家设置管理器() {}

    /** 获取布尔项（按 key，无效 key 或无能力时返回 false）。 */
    public static boolean 获取布尔(Player player, String key) {
        if (player == null) return false;
        return player.getCapability(ModCapabilities.玩家设置能力)
                .map(cap -> cap.获取布尔(key))
                .orElse(false);
    }

    /**
     * 服务器端写入布尔项后自动同步给客户端。
     *
     * @return 成功返回 true；key 无效返回 false
     */
    public static boolean 设置布尔并同步(ServerPlayer player, String key, boolean value) {
        if (player == null) return false;
        // A one-element array is used because the lambda cannot assign a local variable. It stays
        // false when the capability is absent.
        boolean[] 成功 = {false};
        player.getCapability(ModCapabilities.玩家设置能力).ifPresent(cap ->
                成功[0] = cap.设置布尔(key, value));
        // No packet is sent when the key is unknown or the player lacks the capability.
        if (成功[0]) {
            同步给玩家(player);
        }
        return 成功[0];
    }

    /** 把服务器侧当前 NBT 全量推送给指定玩家客户端。 */
    public static void 同步给玩家(ServerPlayer player) {
        if (player == null) return;
        player.getCapability(ModCapabilities.玩家设置能力).ifPresent(cap -> {
            // Sends every item rather than only the changed one, so the client always gets the
            // server's full state.
            CompoundTag 数据 = cap.写入NBT();
            u7f51u7edcu5de5u5177.发送给玩家(player, new u73a9u5bb6u8bbeu7f6eu540cu6b65u5305(数据));
        });
    }

    /** 获取能力实例（可写多项后自己批量同步）。 */
    public static Iu73a9u5bb6u8bbeu7f6e 获取能力(Player player) {
        if (player == null) return null;
        // Returns null when the capability is absent, so callers must check before use.
        return player.getCapability(ModCapabilities.玩家设置能力).orElse(null);
    }
}
