/*
 * Applies a recorded replay to a server level one frame at a time and mirrors each frame to the
 * clients in the session's dimension. Callers pass a session and a frame index. The entity method
 * drives controlled entities and recreates missing ones from recorded NBT, two player methods pin
 * locked players to the recording, and the block methods write recorded block changes and batch
 * them to players. The client method builds one frame packet per viewer. Each per-frame method
 * reads the same session recording, frame N and, where needed, frame N-1, and the class keeps no
 * state of its own beyond a logger.
 */
package com.v2t.puellamagi.system.replay.frame;

import com.v2t.puellamagi.core.network.packets.s2c.u590du523bu5e27u540cu6b65u5305;
import com.v2t.puellamagi.core.network.packets.s2c.u65b9u5757u6279u91cfu66f4u65b0u5305;
import com.v2t.puellamagi.system.ability.time.epitaph.u4e16u754cu7ebfu89c6u56fe;
import com.v2t.puellamagi.system.ability.time.epitaph.u547du8fd0u4f4du7f6e;
import com.v2t.puellamagi.system.ability.time.epitaph.u547du8fd0u4f4du7f6eu7f13u5b58;
import com.v2t.puellamagi.system.ability.time.epitaph.u590du523bu5f15u64ce;
import com.v2t.puellamagi.system.ability.time.epitaph.u65b9u5757u53d8u5316u5e27;
import com.v2t.puellamagi.system.replay.input.u73a9u5bb6u8f93u5165u5e27;
import com.v2t.puellamagi.system.replay.snapshot.u4e16u754cu5febu7167;
import com.v2t.puellamagi.system.replay.snapshot.u65b9u5757u5febu7167;
import com.v2t.puellamagi.util.u5b9eu4f53u5de5u5177;
import com.v2t.puellamagi.util.u7f51u7edcu5de5u5177;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 帧驱动器 —— 逐帧将录制数据应用到实体，并向客户端同步帧数据
 * <p>
 * - 被控制实体：应用录制帧（位置、朝向、状态），实体不在世界中时按录制NBT生成
 * - 时删中玩家：更新命运位置缓存
 * - 被锁定的玩家：同步录制位置/朝向，NBT不一致时恢复录制值
 * - 方块：本帧录到的方块变化按新状态写回世界并发给客户端
 * - 发包：按观察者视图（命运线/真实线）向维度内玩家发送帧同步数据包
 */
public final class u5e27u9a71u52a8u5668 {
    
    
    private static final Logger LOGGER = LoggerFactory.getLogger("PuellaMagi/FrameDriver");
    
    private u5e27u9a71u52a8u5668() {}
    
    
    /**
     * 逐帧驱动实体
     * <p>
     * 对被控制实体中的每个实体应用当前帧数据（活体额外广播动画事件）；
     * 同时用当前帧更新时删中玩家的命运位置缓存。
     *
     * @param session 复刻会话
     * @param level 服务端世界
     * @param frameIndex 帧索引
     */
    public static void 驱动实体帧(u590du523bu5f15u64ce.u590du523bu4f1au8bdd session,
                            ServerLevel level, int frameIndex) {
        Map<UUID, u5b9eu4f53u5e27u6570u636e> frame = session.录制.获取帧(frameIndex);
        // When the recording has no frame at this index the call does nothing, so time-erased
        // caches and entities stay as they were.
        if (frame == null) return;

        // Frame 0 has no predecessor, so every entity's previous data is passed as null to the
        // apply methods.
        Map<UUID, u5b9eu4f53u5e27u6570u636e> prevFrame = frameIndex > 0
                ? session.录制.获取帧(frameIndex - 1) : null;

        // Time-erased players are not moved here; only their cached fate position is refreshed,
        // and a player missing from this frame keeps the last cached position.
        if (session.有时删中玩家()) {
            for (UUID 时删玩家UUID : session.时删中玩家) {
                u5b9eu4f53u5e27u6570u636e 时删帧 = frame.get(时删玩家UUID);
                if (时删帧 != null) {
                    u547du8fd0u4f4du7f6eu7f13u5b58.更新(时删玩家UUID, new u547du8fd0u4f4du7f6e(
                            时删帧.获取X(), 时删帧.获取Y(), 时删帧.获取Z(),
                            时删帧.获取YRot(), 时删帧.获取XRot(),
                            时删帧.获取身体YRot(), 时删帧.获取头部YRot()));
                }
            }
        }
        
        for (Map.Entry<UUID, u5b9eu4f53u5e27u6570u636e> entry : frame.entrySet()) {
            UUID entityUUID = entry.getKey();
            u5b9eu4f53u5e27u6570u636e 当前帧 = entry.getValue();
            // Frame entries for entities outside the controlled set are skipped here; locked
            // players are aligned separately by 同步玩家状态.
            if (!session.被控制实体.contains(entityUUID)) continue;

            u5b9eu4f53u5e27u6570u636e 上一帧 = prevFrame != null
                    ? prevFrame.get(entityUUID) : null;
            
            Entity entity = u5b9eu4f53u5de5u5177.按UUID查找实体(level, entityUUID);
            if (entity == null) {
                // 实体未生成 → 尝试按录制NBT生成
                entity = 尝试生成帧实体(level, 当前帧);
                // If the frame carries no state NBT or no entity can be created from it, the
                // entity is skipped this frame and creation is tried again on the next frame it
                // appears in.
                if (entity == null) continue;
            }
            
            if (entity instanceof LivingEntity living) {
                // The swing flag and the hurt and death counters are captured before the frame is
                // applied so the broadcast can detect changes the frame caused; e.g. a hurt
                // counter going from 0 to 10 sends one hurt animation, while 10 to 9 sends none.
                boolean 应用前挥手 = living.f_20911_;
                int 应用前受击 = living.f_20916_;
                int 应用前死亡 = living.f_20919_;

                当前帧.应用到活体(living, 上一帧);

                广播动画事件(level, living, 应用前挥手, 应用前受击, 应用前死亡);
            } else {
                当前帧.应用到普通实体(entity, 上一帧);
            }
        }
    }
    
    
    /**
     * 尝试从帧NBT生成实体（实体不在世界中时用）
     *
     * @param level 服务端世界
     * @param 帧 当前帧数据
     * @return 生成的实体实例，null 表示无法生成
     */
    @Nullable
    private static Entity 尝试生成帧实体(ServerLevel level, u5b9eu4f53u5e27u6570u636e 帧) {
        if (!帧.有状态NBT()) return null;
        
        CompoundTag nbt = 帧.获取状态NBT();
        // The new entity gets the frame's position, rotation and recorded UUID, so the next lookup
        // by UUID finds it instead of creating a duplicate.
        Entity restored = EntityType.m_20645_(nbt, level, entity -> {
            entity.m_7678_(帧.获取X(), 帧.获取Y(), 帧.获取Z(),
                    帧.获取YRot(), 帧.获取XRot());
            entity.m_20084_(帧.获取UUID());
            return entity;
        });
        if (restored == null) return null;
        
        // The entity is added to the level only after creation succeeds; a null result returns
        // before this point.
        level.m_7967_(restored);
        return restored;
    }

    /**
     * 根据挥手/受击/死亡状态的边缘变化主动广播动画数据包。
     */
    private static void 广播动画事件(ServerLevel level, LivingEntity entity,
                             boolean 应用前挥手, int 应用前受击, int 应用前死亡) {
        // Only a false-to-true change of the swing flag sends a packet, so a swing held across
        // several frames is announced once.
        if (entity.f_20911_ && !应用前挥手) {
            level.m_7726_().m_8394_(entity,
                    new ClientboundAnimatePacket(entity, 0));
        }
        // The hurt animation is sent only when the counter leaves zero.
        if (entity.f_20916_ > 0 && 应用前受击 == 0) {
            level.m_7726_().m_8394_(entity,
                    new ClientboundHurtAnimationPacket(entity));
        }
        // The death event is broadcast through the level, again only when the death counter leaves
        // zero.
        if (entity.f_20919_ > 0 && 应用前死亡 == 0) {
            level.m_7605_(entity, (byte) 3);
        }
    }
    
    
    /**
     * 被锁定的玩家位置/朝向同步 → 每帧强制对齐录制值
     */
    public static void 同步玩家状态(u590du523bu5f15u64ce.u590du523bu4f1au8bdd session,
                              ServerLevel level, int frameIndex) {
        Map<UUID, u5b9eu4f53u5e27u6570u636e> frame = session.录制.获取帧(frameIndex);
        if (frame == null) return;
        
        // A locked player with no entry in this frame is left where they are.
        for (UUID playerUUID : session.被锁定玩家) {
            u5b9eu4f53u5e27u6570u636e data = frame.get(playerUUID);
            if (data == null) continue;
            
            Entity entity = u5b9eu4f53u5de5u5177.按UUID查找实体(level, playerUUID);
            // Entities that are not server players are ignored, even if their UUID is in the
            // locked set.
            if (entity instanceof ServerPlayer sp) {
                sp.m_19890_(data.获取X(), data.获取Y(), data.获取Z(),
                                 data.获取YRot(), data.获取XRot());
                sp.f_8906_.m_9953_();
            }
        }
    }
    
    
    /**
     * 被锁定玩家的状态 NBT 校验
     * <p>
     * 对于被锁定的玩家：如果实际NBT与录制NBT不一致，恢复录制值。
     */
    public static void 帧实体NBT校验(u590du523bu5f15u64ce.u590du523bu4f1au8bdd session,
                                  ServerLevel level, int frameIndex) {
        // Unlike 同步玩家状态, this check does not need the player in the current frame; the expected
        // NBT may come from an earlier frame or from the session cache.
        for (UUID playerUUID : session.被锁定玩家) {
            Entity entity = u5b9eu4f53u5de5u5177.按UUID查找实体(level, playerUUID);
            if (!(entity instanceof ServerPlayer sp)) continue;
            
            /*
             * 优先找当前帧的录制 NBT 做校验;
             * 当前帧没有 NBT 时，回退到之前帧的录制值。
             */
            CompoundTag 期望NBT = 查找期望NBT(session, frameIndex, playerUUID);
            // With no recorded NBT anywhere there is nothing to compare, so the player is left
            // unchanged.
            if (期望NBT == null) continue;
            
            CompoundTag 实际NBT = u5b9eu4f53u5e27u6570u636e.采集状态NBT(sp);
            if (!u5b9eu4f53u5e27u6570u636e.NBT相同(实际NBT, 期望NBT)) {
                // Position and rotation come from this exact frame, not from the frame the NBT was
                // found in; if this frame has no entry for the player, only the NBT is restored.
                sp.m_20258_(期望NBT);
                /*
                 * 恢复录制NBT后，同步应用当前帧录制的位置/朝向
                 */
                u5b9eu4f53u5e27u6570u636e 帧 = session.录制.获取实体帧(frameIndex, playerUUID);
                if (帧 != null) {
                    sp.m_6034_(帧.获取X(), 帧.获取Y(), 帧.获取Z());
                    sp.m_146922_(帧.获取YRot());
                    sp.m_146926_(帧.获取XRot());
                }
                LOGGER.debug("帧实体NBT校验：玩家 {} 帧 {} NBT不一致，已恢复", playerUUID, frameIndex);
            }
        }
    }
    
    /**
     * 查找玩家在指定帧的期望 NBT。
     * 当前帧没录 → 向前找上一帧 → 都找不到 → 用上次的 NBT 缓存。
     */
    @Nullable
    private static CompoundTag 查找期望NBT(
            u590du523bu5f15u64ce.u590du523bu4f1au8bdd session, int frameIndex, UUID entityUUID) {
        // Scans backwards from frameIndex to 0 and returns the nearest frame with state NBT; e.g.
        // at frame 7 with NBT last recorded at frame 4, frames 7, 6 and 5 are checked and frame
        // 4's tag is returned.
        for (int i = frameIndex; i >= 0; i--) {
            u5b9eu4f53u5e27u6570u636e 帧 = session.录制.获取实体帧(i, entityUUID);
            if (帧 != null && 帧.有状态NBT()) {
                return 帧.获取状态NBT();
            }
        }
        // When no frame up to this index has NBT, the recording's last-NBT cache is used, which
        // may also lack the player and give null.
        return session.录制.获取上次状态NBT缓存().get(entityUUID);
    }
    
    
    /**
     * 通过网络包批量发送方块预更新
     * <p>
     * 将快照中所有方块的位置/状态打包，发送给该世界内的所有玩家。
     *
     * @param snapshot 复刻开始快照
     * @param level 服务端世界
     */
    public static void 发送方块预更新包(u4e16u754cu5febu7167 snapshot, ServerLevel level) {
        // Positions and states are filled in step so that index i of each list describes the same
        // block.
        List<BlockPos> positions = new ArrayList<BlockPos>();
        List<BlockState> states = new ArrayList<BlockState>();
        
        for (u65b9u5757u5febu7167 block
                : snapshot.获取所有方块快照()) {
            positions.add(block.获取位置());
            states.add(block.获取方块状态());
        }
        发送方块包(positions, states, level);
    }

    /**
     * 本帧录到的方块变化：按新状态写回世界，并批量发给该世界内的所有玩家。
     */
    public static void 驱动方块帧(u590du523bu5f15u64ce.u590du523bu4f1au8bdd session,
                            ServerLevel level, int frameIndex) {
        List<BlockPos> positions = new ArrayList<BlockPos>();
        List<BlockState> states = new ArrayList<BlockState>();
        // The whole change list is scanned every frame and filtered by index; several changes to
        // one position in the same frame are all written and sent in list order.
        for (u65b9u5757u53d8u5316u5e27 变化 : session.录制.获取方块变化列表()) {
            if (变化.帧索引() != frameIndex) continue;
            // Each change is written to the server world before being queued, so the world and the
            // packet hold the same state.
            level.m_7731_(变化.位置(), 变化.新状态(), 3);
            positions.add(变化.位置());
            states.add(变化.新状态());
        }
        发送方块包(positions, states, level);
    }

    /** 按下标配对的位置与状态打成一个方块批量更新包发给该世界内的所有玩家。 */
    private static void 发送方块包(List<BlockPos> positions, List<BlockState> states, ServerLevel level) {
        // An empty list sends no packet.
        if (positions.isEmpty()) return;
        
        // The packet pairs the lists by index, so both must have equal length; both callers add to
        // them together.
        u65b9u5757u6279u91cfu66f4u65b0u5305 packet = u65b9u5757u6279u91cfu66f4u65b0u5305.从配对构建(positions, states);
        for (ServerPlayer player : level.m_6907_()) {
            u7f51u7edcu5de5u5177.发送给玩家(player, packet);
        }
    }
    
    /**
     * 向维度内客户端发送帧同步数据包
     * <p>
     * - 按观察者视图选择帧数据：命运线包含时删中玩家，真实线不包含
     * - 附带玩家输入帧与本帧鼠标样本（均不含时删中玩家）
     * - 实体帧与输入帧都为空时不给该玩家发包
     *
     * @param session 复刻会话
     * @param frameIndex 当前帧索引
     */
    public static void 发送帧同步包给客户端(u590du523bu5f15u64ce.u590du523bu4f1au8bdd session, int frameIndex) {
        Map<UUID, u5b9eu4f53u5e27u6570u636e> frame = session.录制.获取帧(frameIndex);
        // Without a frame at this index no client receives anything, not even inputs or mouse
        // samples.
        if (frame == null) return;

        Map<UUID, u5b9eu4f53u5e27u6570u636e> prevFrame = frameIndex > 0
                ? session.录制.获取帧(frameIndex - 1) : null;

        // The fate-line lists hold every included entity, while the real-line lists drop
        // time-erased players; previous-frame lists only gain entries for entities present in
        // frame N-1, so they can be shorter than the current lists.
        List<u5b9eu4f53u5e27u6570u636e> 命运当前 = new ArrayList<>();
        List<u5b9eu4f53u5e27u6570u636e> 命运上一 = new ArrayList<>();
        List<u5b9eu4f53u5e27u6570u636e> 真实当前 = new ArrayList<>();
        List<u5b9eu4f53u5e27u6570u636e> 真实上一 = new ArrayList<>();

        for (Map.Entry<UUID, u5b9eu4f53u5e27u6570u636e> entry : frame.entrySet()) {
            UUID entityUUID = entry.getKey();
            // An entity is sent if it is controlled, time-erased or locked; other entities in the
            // frame are not synced.
            boolean 需要包含 = session.被控制实体.contains(entityUUID)
                    || session.时删中玩家.contains(entityUUID)
                    || session.被锁定玩家.contains(entityUUID);
            if (!需要包含) continue;

            u5b9eu4f53u5e27u6570u636e prev = prevFrame != null
                    ? prevFrame.get(entityUUID) : null;

            命运当前.add(entry.getValue());
            if (prev != null) 命运上一.add(prev);

            if (!session.时删中玩家.contains(entityUUID)) {
                真实当前.add(entry.getValue());
                if (prev != null) 真实上一.add(prev);
            }
        }

        Map<UUID, u73a9u5bb6u8f93u5165u5e27> 输入帧 = new HashMap<>();
        for (Map.Entry<UUID, List<u73a9u5bb6u8f93u5165u5e27>> entry
                : session.录制.获取玩家输入表().entrySet()) {
            if (session.时删中玩家.contains(entry.getKey())) continue;

            List<u73a9u5bb6u8f93u5165u5e27> inputs = entry.getValue();

            // Inputs are stored per frame index; a player whose list is shorter than frameIndex +
            // 1 or holds null at that slot contributes no input.
            if (frameIndex < inputs.size()) {
                u73a9u5bb6u8f93u5165u5e27 input = inputs.get(frameIndex);
                if (input != null) {
                    输入帧.put(entry.getKey(), input);
                }
            }
        }

        /*
         * 鼠标样本按帧拆分：只打包 frameIndex 帧的样本组。
         */
        Map<UUID, List<float[]>> 鼠标样本 = new HashMap<>();
        for (Map.Entry<UUID, List<List<float[]>>> entry
                : session.录制.获取鼠标样本表().entrySet()) {
            UUID 玩家UUID = entry.getKey();
            if (session.时删中玩家.contains(玩家UUID)) continue;
            List<List<float[]>> 全程 = entry.getValue();
            // A missing, too-short or empty sample list leaves the player out of the mouse-sample
            // map for this frame.
            if (全程 == null || frameIndex >= 全程.size()) continue;
            List<float[]> 组 = 全程.get(frameIndex);
            if (组 == null || 组.isEmpty()) continue;
            鼠标样本.put(玩家UUID, 组);
        }

        for (ServerPlayer player : session.维度.m_6907_()) {
            // The view is decided per receiving player, so two players in the same dimension can
            // receive different entity lists for the same frame.
            u4e16u754cu7ebfu89c6u56fe 视图 = u590du523bu5f15u64ce.观察者视图判定(
                    player.m_20148_(), session);

            List<u5b9eu4f53u5e27u6570u636e> 当前 = 视图 == u4e16u754cu7ebfu89c6u56fe.真实线 ? 真实当前 : 命运当前;
            List<u5b9eu4f53u5e27u6570u636e> 上一 = 视图 == u4e16u754cu7ebfu89c6u56fe.真实线 ? 真实上一 : 命运上一;

            // Mouse samples alone never cause a send; a viewer with an empty entity list and no
            // inputs gets no packet this frame even if samples exist.
            if (当前.isEmpty() && 输入帧.isEmpty()) continue;

            u590du523bu5e27u540cu6b65u5305 packet = new u590du523bu5e27u540cu6b65u5305(
                    session.组ID, 当前, 上一, 输入帧, 鼠标样本, session.被锁定玩家);
            u7f51u7edcu5de5u5177.发送给玩家(player, packet);
        }
    }
    
    /**
     * 通知所有客户端复刻结束
     * <p>
     * 发送一个空帧数据包；实体帧数据为空列表表示复刻结束，无需额外标志位。
     *
     * @param session 复刻会话
     */
    public static void 通知客户端复刻结束(u590du523bu5f15u64ce.u590du523bu4f1au8bdd session) {
        // The end notice goes to every player in the session's dimension regardless of view,
        // unlike the per-frame packets.
        u590du523bu5e27u540cu6b65u5305 packet = new u590du523bu5e27u540cu6b65u5305(
                session.组ID, new ArrayList<>(), new ArrayList<>());
        for (ServerPlayer player : session.维度.m_6907_()) {
            u7f51u7edcu5de5u5177.发送给玩家(player, packet);
        }
    }
}
