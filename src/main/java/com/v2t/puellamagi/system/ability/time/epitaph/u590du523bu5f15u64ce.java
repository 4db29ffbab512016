/*
 * Keeps a static list of active replay sessions, each wrapping one u5408u5e76u5f55u5236u6570u636e
 * with its own group ID and frame counter. 开始复刻 builds a session, sorts recorded entities into
 * locked players and controlled entities, and restores the start blocks. 每tick then advances every
 * session one frame through u5e27u9a71u52a8u5668 in a fixed order and drops each session after its
 * last frame. 时删 moves a locked player into the session's time-deleted set, and the query methods
 * scan the list for other code.
 */
package com.v2t.puellamagi.system.ability.time.epitaph;

import com.v2t.puellamagi.core.network.packets.s2c.u65f6u5220u901au77e5u5305;
import com.v2t.puellamagi.system.replay.frame.u5e27u9a71u52a8u5668;
import com.v2t.puellamagi.system.replay.recording.u5408u5e76u5f55u5236u6570u636e;
import com.v2t.puellamagi.system.replay.snapshot.u65b9u5757u5febu7167;
import com.v2t.puellamagi.system.replay.snapshot.u73a9u5bb6u5febu7167;
import com.v2t.puellamagi.util.u7f51u7edcu5de5u5177;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 复刻引擎 —— 管理复刻会话：开始时把起点方块发给客户端并写回世界，之后每个服务端 tick 驱动一帧，最后一帧后通知结束。
 * <p>录制中的玩家被锁定（按录制位姿与状态强制对齐）；时删后的玩家自由行动，其他人看到其命运位置。
 */
public final class u590du523bu5f15u64ce {

    private static final List<u590du523bu4f1au8bdd> 会话列表 = new ArrayList<>();
    /**
     * Starts at 1 and is only ever incremented, so the first session gets group ID 1, the next 2,
     * and so on.
     */
    private static int 下一组ID = 1;

    private u590du523bu5f15u64ce() {}

    /** 一次复刻。 */
    public static final class u590du523bu4f1au8bdd {
        public final u5408u5e76u5f55u5236u6570u636e 录制;
        public final Set<UUID> 时删中玩家 = new HashSet<>();
        /** 按帧驱动的非玩家实体。 */
        public final Set<UUID> 被控制实体 = new HashSet<>();
        /** 按帧强制对齐的玩家。 */
        public final Set<UUID> 被锁定玩家 = new HashSet<>();
        public final ServerLevel 维度;
        public final int 组ID;
        /** 下一个要驱动的帧。 */
        private int 帧索引 = 0;

        private u590du523bu4f1au8bdd(u5408u5e76u5f55u5236u6570u636e 录制, int 组ID) {
            this.录制 = 录制;
            this.维度 = 录制.获取维度();
            this.组ID = 组ID;
        }

        public boolean 有时删中玩家() {
            return !时删中玩家.isEmpty();
        }
    }

    /**
     * 开始复刻：录到的玩家（仍在该维度）锁定并恢复起点快照，其余录到的实体受控；起点方块发给客户端后写回世界。
     * 该录制已在复刻中时返回 false。
     */
    public static boolean 开始复刻(u5408u5e76u5f55u5236u6570u636e 录制) {
        for (u590du523bu4f1au8bdd 已有 : 会话列表) {
            if (已有.录制 == 录制) return false;
        }
        u590du523bu4f1au8bdd 会话 = new u590du523bu4f1au8bdd(录制, 下一组ID++);
        // Entities with no player snapshot become controlled entities. Those with a snapshot are
        // locked only if a ServerPlayer with that UUID is in the session's dimension right now;
        // otherwise they join neither set.
        for (UUID id : 录制.获取被录制实体集合()) {
            u73a9u5bb6u5febu7167 快照 = 录制.获取玩家快照表().get(id);
            if (快照 == null) {
                会话.被控制实体.add(id);
            } else if (会话.维度.m_46003_(id) instanceof ServerPlayer 玩家) {
                会话.被锁定玩家.add(id);
                快照.恢复到(玩家);
            }
        }
        // The pre-update packet goes out before the server writes the blocks, so clients get the
        // start state as one batch first.
        u5e27u9a71u52a8u5668.发送方块预更新包(录制.获取起点快照(), 会话.维度);
        for (u65b9u5757u5febu7167 方块 : 录制.获取起点快照().获取所有方块快照()) {
            会话.维度.m_7731_(方块.获取位置(), 方块.获取方块状态(), 3);
        }
        会话列表.add(会话);
        return true;
    }

    /** 每个服务端 tick 驱动每个会话的下一帧；驱动完最后一帧的会话通知客户端后结束。 */
    public static void 每tick() {
        for (Iterator<u590du523bu4f1au8bdd> it = 会话列表.iterator(); it.hasNext(); ) {
            u590du523bu4f1au8bdd 会话 = it.next();
            // This is a post-increment: i is the frame driven now, and 帧索引 already points at the
            // next one. With 100 total frames, ticks drive frames 0 to 99, and the session ends on
            // the tick that drove frame 99.
            int i = 会话.帧索引++;
            u5e27u9a71u52a8u5668.驱动方块帧(会话, 会话.维度, i);
            u5e27u9a71u52a8u5668.驱动实体帧(会话, 会话.维度, i);
            u5e27u9a71u52a8u5668.同步玩家状态(会话, 会话.维度, i);
            u5e27u9a71u52a8u5668.帧实体NBT校验(会话, 会话.维度, i);
            u5e27u9a71u52a8u5668.发送帧同步包给客户端(会话, i);
            // The check comes after driving, so a recording with zero frames still drives frame 0
            // once before it ends.
            if (会话.帧索引 >= 会话.录制.获取总帧数()) {
                u5e27u9a71u52a8u5668.通知客户端复刻结束(会话);
                it.remove();
                for (UUID id : 会话.时删中玩家) u547du8fd0u4f4du7f6eu7f13u5b58.移除(id);
            }
        }
    }

    /** 时删：把玩家从其所在会话的锁定玩家移到时删中玩家，并告诉其客户端命运方块；不在任何会话中锁定时返回 false。 */
    public static boolean 时删(ServerPlayer 玩家) {
        UUID id = 玩家.m_20148_();
        for (u590du523bu4f1au8bdd 会话 : 会话列表) {
            // remove returns true only if the player was locked in that session. One call both
            // finds the session and unlocks the player, and the first matching session wins.
            if (会话.被锁定玩家.remove(id)) {
                会话.时删中玩家.add(id);
                Map<BlockPos, BlockState> 命运方块 = new LinkedHashMap<>();
                // The fate blocks come from the recording's end-world snapshot, not the start one,
                // so the freed client is sent the end state.
                for (u65b9u5757u5febu7167 方块 : 会话.录制.获取结束世界快照().获取所有方块快照()) {
                    命运方块.put(方块.获取位置(), 方块.获取方块状态());
                }
                u7f51u7edcu5de5u5177.发送给玩家(玩家, new u65f6u5220u901au77e5u5305(命运方块));
                return true;
            }
        }
        return false;
    }

    /** 时删中玩家看命运线（含时删中玩家的帧），其他人看真实线。 */
    public static u4e16u754cu7ebfu89c6u56fe 观察者视图判定(UUID 观察者, u590du523bu4f1au8bdd 会话) {
        return 会话.时删中玩家.contains(观察者) ? u4e16u754cu7ebfu89c6u56fe.命运线 : u4e16u754cu7ebfu89c6u56fe.真实线;
    }

    public static boolean 实体是否被复刻控制(Entity 实体) {
        for (u590du523bu4f1au8bdd 会话 : 会话列表) {
            if (会话.被控制实体.contains(实体.m_20148_())) return true;
        }
        return false;
    }

    /** 玩家是否在进行中的会话里被锁定。 */
    public static boolean 是否被锁定玩家(UUID 玩家) {
        for (u590du523bu4f1au8bdd 会话 : 会话列表) {
            if (会话.被锁定玩家.contains(玩家)) return true;
        }
        return false;
    }

    /** 实体在进行中的会话里时删时返回其命运位置，否则 null。 */
    @Nullable
    public static u547du8fd0u4f4du7f6e 获取命运位置(UUID 实体) {
        // Needs both an active session listing the entity as time-deleted and a cached position;
        // if either is missing the result is null.
        return 所在时删会话(实体) != null ? u547du8fd0u4f4du7f6eu7f13u5b58.获取(实体) : null;
    }

    /** 实体所在会话的全部时删中玩家（含它自己）；不在时删中为空集。 */
    public static Set<UUID> 获取同会话时删玩家(UUID 实体) {
        u590du523bu4f1au8bdd 会话 = 所在时删会话(实体);
        // Set.copyOf returns an unmodifiable copy, so later changes to the session do not show
        // through the returned set.
        return 会话 != null ? Set.copyOf(会话.时删中玩家) : Set.of();
    }

    @Nullable
    private static u590du523bu4f1au8bdd 所在时删会话(UUID 实体) {
        for (u590du523bu4f1au8bdd 会话 : 会话列表) {
            if (会话.时删中玩家.contains(实体)) return 会话;
        }
        return null;
    }
}
