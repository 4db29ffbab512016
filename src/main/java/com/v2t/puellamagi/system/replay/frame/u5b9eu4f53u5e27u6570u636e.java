/*
 * Captures one entity for one tick as an immutable frame holding position, facing, body and head
 * yaw, swing, hurt and death timers, an optional full-state NBT and, for living entities,
 * equipment. The same frame can be sent over the network, applied exactly on either side with the
 * previous frame as the old values, or driven smoothly from whatever pose the entity currently
 * shows. 写入 and 读取 must keep the same field order.
 */
package com.v2t.puellamagi.system.replay.frame;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 实体帧数据 —— 一个实体在一帧里的位置、朝向、动作状态、装备，以及状态变化时的状态 NBT。
 */
public final class u5b9eu4f53u5e27u6570u636e {

    /** 比较状态 NBT 时忽略的逐帧变化键（位置由帧本身记录）。 */
    private static final Set<String> 易变键 = Set.of("Pos", "Motion", "Rotation");

    private final UUID uuid;
    private final double x, y, z;
    private final float yRot, xRot, 身体YRot, 头部YRot;
    private final boolean 挥手;
    private final int 受击时间, 死亡时间;
    @Nullable private final CompoundTag 状态NBT;
    /** 按 EquipmentSlot.values() 顺序的装备；非活体为 null。 */
    @Nullable private final List<ItemStack> 装备;

    private u5b9eu4f53u5e27u6570u636e(UUID uuid, double x, double y, double z, float yRot, float xRot, float 身体YRot,
            float 头部YRot, boolean 挥手, int 受击时间, int 死亡时间, @Nullable CompoundTag 状态NBT,
            @Nullable List<ItemStack> 装备) {
        this.uuid = uuid;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        this.身体YRot = 身体YRot;
        this.头部YRot = 头部YRot;
        this.挥手 = 挥手;
        this.受击时间 = 受击时间;
        this.死亡时间 = 死亡时间;
        this.状态NBT = 状态NBT;
        this.装备 = 装备;
    }

    /** 采集实体当前的帧；状态 NBT 只在状态变化时由调用方给出。 */
    public static u5b9eu4f53u5e27u6570u636e 采集(Entity e, @Nullable CompoundTag 状态NBT) {
        if (e instanceof LivingEntity living) {
            List<ItemStack> 装备 = new ArrayList<>();
            // Each stack is copied, so later changes to the live entity's gear do not change the
            // frame.
            for (EquipmentSlot slot : EquipmentSlot.values()) 装备.add(living.m_6844_(slot).m_41777_());
            return new u5b9eu4f53u5e27u6570u636e(e.m_20148_(), e.m_20185_(), e.m_20186_(), e.m_20189_(),
                    e.m_146908_(), e.m_146909_(), living.f_20883_, living.f_20885_,
                    living.f_20911_, living.f_20916_, living.f_20919_, 状态NBT, 装备);
        }
        // For a non-living entity, body and head yaw fall back to the yaw, swing is false, both
        // timers are 0 and equipment is null.
        return new u5b9eu4f53u5e27u6570u636e(e.m_20148_(), e.m_20185_(), e.m_20186_(), e.m_20189_(),
                e.m_146908_(), e.m_146909_(), e.m_146908_(), e.m_146908_(), false, 0, 0, 状态NBT, null);
    }

    /** 状态 NBT：实体全量存档加类型 id（可由 EntityType.loadEntityRecursive 生成）。 */
    public static CompoundTag 采集状态NBT(Entity e) {
        CompoundTag nbt = e.m_20240_(new CompoundTag());
        // The type id is added so the tag holds enough to recreate the entity, not just to update
        // it.
        nbt.m_128359_("id", ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString());
        return nbt;
    }

    /** 忽略位置、速度、朝向后两份状态 NBT 是否相同。 */
    public static boolean NBT相同(CompoundTag a, CompoundTag b) {
        // The method works on copies, so removing the changing keys leaves the callers' tags as
        // they were. For example, two tags that differ only in Pos compare as equal.
        CompoundTag 甲 = a.m_6426_(), 乙 = b.m_6426_();
        for (String 键 : 易变键) {
            甲.m_128473_(键);
            乙.m_128473_(键);
        }
        return 甲.equals(乙);
    }

    // ==================== 服务端 / 客户端应用 ====================

    /** 写入活体：状态（仅服务端）、位置朝向、身体/头部朝向与挥手、受击、死亡。 */
    public void 应用到活体(LivingEntity e, @Nullable u5b9eu4f53u5e27u6570u636e prev) {
        应用到普通实体(e, prev);
        e.f_20883_ = 身体YRot;
        e.f_20885_ = 头部YRot;
        e.f_20886_ = prev != null ? prev.头部YRot : 头部YRot;
        e.f_20911_ = 挥手;
        e.f_20916_ = 受击时间;
        e.f_20919_ = 死亡时间;
    }

    /** 写入实体：状态（仅服务端）、位置朝向，旧值取上一帧（无上一帧取本帧）；客户端清零速度，留在帧上。 */
    public void 应用到普通实体(Entity e, @Nullable u5b9eu4f53u5e27u6570u636e prev) {
        // State is loaded only on the server, and from a copy, so the frame's tag stays unchanged
        // for later use.
        if (状态NBT != null && !e.m_9236_().m_5776_()) e.m_20258_(状态NBT.m_6426_());
        // On the client, motion is zeroed so client movement does not carry the entity away from
        // the frame.
        if (e.m_9236_().m_5776_()) e.m_20256_(Vec3.f_82478_);
        写入位姿(e, prev);
    }

    /** 位置朝向按本帧写入，旧值取上一帧（无上一帧取本帧）。 */
    private void 写入位姿(Entity e, @Nullable u5b9eu4f53u5e27u6570u636e prev) {
        // With no previous frame the old values equal the new ones, so rendering shows no
        // interpolation for that tick.
        u5b9eu4f53u5e27u6570u636e 旧 = prev != null ? prev : this;
        e.m_6034_(x, y, z);
        e.m_146922_(yRot);
        e.m_146926_(xRot);
        e.f_19854_ = 旧.x;
        e.f_19855_ = 旧.y;
        e.f_19856_ = 旧.z;
        e.f_19859_ = 旧.yRot;
        e.f_19860_ = 旧.xRot;
    }

    /** 分身/命运身平滑驱动：旧值取实体当前显示的位姿，再写入本帧。 */
    public void 驱动分身平滑(LivingEntity e, @Nullable u5b9eu4f53u5e27u6570u636e prev) {
        平滑驱动普通实体(e);
        // The old head yaw must be saved before the head yaw is overwritten, or both would hold
        // the new value.
        e.f_20886_ = e.f_20885_;
        e.f_20883_ = 身体YRot;
        e.f_20885_ = 头部YRot;
        e.f_20911_ = 挥手;
        e.f_20916_ = 受击时间;
        e.f_20919_ = 死亡时间;
    }

    /** 普通实体平滑驱动：旧值取实体当前位姿，再写入本帧位置朝向，速度清零。 */
    public void 平滑驱动普通实体(Entity e) {
        // The old values are captured before setPos, so rendering interpolates from the pose on
        // screen to the frame. Swapping the order would make old and new equal.
        e.m_20256_(Vec3.f_82478_);
        e.f_19854_ = e.m_20185_();
        e.f_19855_ = e.m_20186_();
        e.f_19856_ = e.m_20189_();
        e.f_19859_ = e.m_146908_();
        e.f_19860_ = e.m_146909_();
        e.m_6034_(x, y, z);
        e.m_146922_(yRot);
        e.m_146926_(xRot);
    }

    /** 本体精确驱动：位置朝向与旧值都按帧写入（不碰状态 NBT）。 */
    public void 驱动本体精确(LocalPlayer p, @Nullable u5b9eu4f53u5e27u6570u636e prev) {
        写入位姿(p, prev);
        p.f_20883_ = 身体YRot;
        p.f_20885_ = 头部YRot;
        p.f_20886_ = (prev != null ? prev : this).头部YRot;
    }

    /** 动作边沿：本帧开始挥手（上一帧未挥手）时让本体挥手。 */
    public void 驱动动作边沿(LocalPlayer p, @Nullable u5b9eu4f53u5e27u6570u636e prev) {
        // The swing fires on the rising edge only: a run of swinging frames swings once, and a new
        // swing needs a non-swinging frame in between.
        if (挥手 && (prev == null || !prev.挥手)) p.m_6674_(InteractionHand.MAIN_HAND);
    }

    // ==================== 网络 ====================

    public void 写入(FriendlyByteBuf buf) {
        buf.m_130077_(uuid);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(yRot);
        buf.writeFloat(xRot);
        buf.writeFloat(身体YRot);
        buf.writeFloat(头部YRot);
        buf.writeBoolean(挥手);
        buf.writeInt(受击时间);
        buf.writeInt(死亡时间);
        buf.m_130079_(状态NBT);
        // A presence flag comes first, then exactly one stack per EquipmentSlot.values() entry. 读取
        // reads that many, so both sides must agree on the slot count.
        buf.writeBoolean(装备 != null);
        if (装备 != null) {
            for (ItemStack stack : 装备) buf.m_130055_(stack);
        }
    }

    public static u5b9eu4f53u5e27u6570u636e 读取(FriendlyByteBuf buf) {
        UUID uuid = buf.m_130259_();
        double x = buf.readDouble(), y = buf.readDouble(), z = buf.readDouble();
        float yRot = buf.readFloat(), xRot = buf.readFloat(), 身体 = buf.readFloat(), 头部 = buf.readFloat();
        boolean 挥手 = buf.readBoolean();
        int 受击 = buf.readInt(), 死亡 = buf.readInt();
        CompoundTag nbt = buf.m_130260_();
        List<ItemStack> 装备 = null;
        if (buf.readBoolean()) {
            装备 = new ArrayList<>();
            for (int i = 0; i < EquipmentSlot.values().length; i++) 装备.add(buf.m_130267_());
        }
        return new u5b9eu4f53u5e27u6570u636e(uuid, x, y, z, yRot, xRot, 身体, 头部, 挥手, 受击, 死亡, nbt, 装备);
    }

    // ==================== 读取 ====================

    public UUID 获取UUID() { return uuid; }
    public double 获取X() { return x; }
    public double 获取Y() { return y; }
    public double 获取Z() { return z; }
    public float 获取YRot() { return yRot; }
    public float 获取XRot() { return xRot; }
    public float 获取身体YRot() { return 身体YRot; }
    public float 获取头部YRot() { return 头部YRot; }
    public boolean 有状态NBT() { return 状态NBT != null; }
    /**
     * This can be null, so callers should check 有状态NBT first.
     */
    public CompoundTag 获取状态NBT() { return 状态NBT; }

    /** 按 EquipmentSlot.values() 顺序的装备；非活体为 null。 */
    @Nullable
    public List<ItemStack> 获取装备() { return 装备; }
}
