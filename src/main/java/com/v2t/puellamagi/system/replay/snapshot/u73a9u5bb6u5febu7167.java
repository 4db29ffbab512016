/*
 * Captures a player's whole NBT state once and later loads it back onto a live ServerPlayer while
 * keeping that player's current position, motion and rotation. 从玩家采集 fills a fresh CompoundTag
 * through m_20240_ and wraps it. 恢复到 works on a copy of that tag, replaces its "Pos", "Motion" and
 * "Rotation" entries, loads it with m_20258_, and then sends inventory, experience, health, effect
 * and attribute packets. After capture the stored tag is only read, so one snapshot can be
 * restored any number of times.
 */
package com.v2t.puellamagi.system.replay.snapshot;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.network.protocol.game.ClientboundSetExperiencePacket;
import net.minecraft.network.protocol.game.ClientboundSetHealthPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateAttributesPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 玩家全量 NBT 快照。
 *
 * <p>采集时用 {@link ServerPlayer#m_20240_} 保存全量数据；
 * 恢复时先把位置/速度/朝向替换为玩家当前值，再用 {@link ServerPlayer#m_20258_} 读回，
 * 最后把物品栏、经验、生命、效果和属性同步到客户端。
 *
 * @see ServerPlayer#m_20240_ 采集
 * @see ServerPlayer#m_20258_ 恢复
 */
public class u73a9u5bb6u5febu7167 {

    private static final Logger LOGGER = LoggerFactory.getLogger("PuellaMagi/PlayerSnapshot");

    /** 全量 NBT（来自 {@link ServerPlayer#m_20240_}） */
    private final CompoundTag 全量NBT;

    /**
     * The constructor is private, so 从玩家采集 is the only way to get an instance and every snapshot
     * holds a tag filled by m_20240_.
     */
    private u73a9u5bb6u5febu7167(CompoundTag 全量NBT) {
        this.全量NBT = 全量NBT;
    }

    /**
     * 从在线玩家实例采集全量快照。
     *
     * @param player 目标玩家（必须在线）
     * @return 快照实例
     */
    public static u73a9u5bb6u5febu7167 从玩家采集(ServerPlayer player) {
        CompoundTag 数据 = new CompoundTag();
        // m_20240_ writes into the new tag, and no other reference to that tag leaves this method.
        player.m_20240_(数据);
        return new u73a9u5bb6u5febu7167(数据);
    }

    /**
     * 把快照恢复到目标玩家（原地覆盖）。
     *
     * <p>保留目标玩家当前的位置/速度/朝向，并做一次客户端同步。失败时只记录错误日志。
     *
     * @param player 目标玩家（必须在线）
     */
    public void 恢复到(ServerPlayer player) {
        // Any exception from copying, loading or syncing is caught and logged with the player's
        // name and is not rethrown, so the caller gets no signal that the restore failed.
        try {
            // 1. 深拷贝全量 NBT，避免多次恢复时互相污染
            CompoundTag nbt = 全量NBT.m_6426_();

            // 2. 强制位置/速度/朝向覆盖为活体玩家当前值
            覆盖位置朝向速度为当前值(nbt, player);

            // 3. 一次性反序列化，覆盖所有字段
            player.m_20258_(nbt);

            // 4. 同步物品栏/经验/生命/效果/属性到客户端
            同步到客户端(player);

            LOGGER.debug("玩家快照恢复成功: {}", player.m_7755_().getString());
        } catch (Exception e) {
            LOGGER.error("玩家快照恢复失败: {}", player.m_7755_().getString(), e);
        }
    }

    /**
     * 把 NBT 中的位置/朝向/速度字段覆盖为当前活体玩家的实时值。
     */
    private static void 覆盖位置朝向速度为当前值(CompoundTag nbt, ServerPlayer player) {
        // Each list replaces the captured list under the same key, so the load that follows places
        // the player where they are now and not where they were at capture.
        ListTag 位置 = new ListTag();
        位置.add(DoubleTag.m_128500_(player.m_20185_()));
        位置.add(DoubleTag.m_128500_(player.m_20186_()));
        位置.add(DoubleTag.m_128500_(player.m_20189_()));
        nbt.m_128365_("Pos", 位置);

        // Motion is taken from the Vec3 returned by m_20184_ and written as three doubles in
        // component order.
        Vec3 速度 = player.m_20184_();
        ListTag 运动 = new ListTag();
        运动.add(DoubleTag.m_128500_(速度.f_82479_));
        运动.add(DoubleTag.m_128500_(速度.f_82480_));
        运动.add(DoubleTag.m_128500_(速度.f_82481_));
        nbt.m_128365_("Motion", 运动);

        // Rotation holds two FloatTag values, unlike position and motion, which hold three
        // DoubleTag values each.
        ListTag 朝向 = new ListTag();
        朝向.add(FloatTag.m_128566_(player.m_146908_()));
        朝向.add(FloatTag.m_128566_(player.m_146909_()));
        nbt.m_128365_("Rotation", 朝向);
    }

    /**
     * 向客户端同步恢复后的状态（物品栏/经验/生命值/效果/属性全量推包）。
     */
    private static void 同步到客户端(ServerPlayer player) {
        // 物品栏
        player.f_36095_.m_38946_();
        // This and every packet below reads values after m_20258_ has loaded them, which is why
        // syncing is the last step in 恢复到.
        player.f_8906_.m_9829_(new ClientboundContainerSetContentPacket(
                player.f_36095_.f_38840_,
                player.f_36095_.m_182425_(),
                player.f_36095_.m_38927_(),
                player.f_36095_.m_142621_()
        ));
        // 经验
        player.f_8906_.m_9829_(new ClientboundSetExperiencePacket(
                player.f_36080_, player.f_36079_, player.f_36078_
        ));
        // 生命值、饱食度与饱和度
        player.f_8906_.m_9829_(new ClientboundSetHealthPacket(
                player.m_21223_(),
                player.m_36324_().m_38702_(),
                player.m_36324_().m_38722_()
        ));

        // 状态效果
        for (MobEffectInstance effect : player.m_21220_()) {
            // One packet is sent for each entry returned by m_21220_, and none is sent when there
            // are no entries.
            player.f_8906_.m_9829_(new ClientboundUpdateMobEffectPacket(
                    player.m_19879_(), effect
            ));
        }

        // 属性（最大生命值等）
        player.f_8906_.m_9829_(new ClientboundUpdateAttributesPacket(
                player.m_19879_(),
                player.m_21204_().m_22170_()
        ));
    }
}
