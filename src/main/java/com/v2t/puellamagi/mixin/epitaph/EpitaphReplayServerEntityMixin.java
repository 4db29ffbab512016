/*
 * While ServerEntity.sendChanges runs, temporarily swaps an entity's position and rotations for
 * the u547du8fd0u4f4du7f6e returned by u590du523bu5f15u64ce.获取命运位置. The update sent to tracking
 * clients therefore carries those values, and the real ones are restored at return. Entities that
 * u590du523bu5f15u64ce.实体是否被复刻控制 accepts get no updates at all. After the restore, players from
 * u590du523bu5f15u64ce.获取同会话时删玩家 other than the entity itself receive a teleport packet built from
 * the real position. The HEAD and RETURN hooks communicate through the saved fields and the
 * spoofing flag.
 */
package com.v2t.puellamagi.mixin.epitaph;

import com.v2t.puellamagi.system.ability.time.epitaph.u547du8fd0u4f4du7f6e;
import com.v2t.puellamagi.system.ability.time.epitaph.u590du523bu5f15u64ce;
import com.v2t.puellamagi.util.u5b9eu4f53u5de5u5177;

import java.util.Set;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 命运 · 替身复刻——属性欺骗 Mixin
 */
@Mixin(ServerEntity.class)
public abstract class EpitaphReplayServerEntityMixin {

    @Shadow @Final private Entity f_8510_;

    // 保存真实坐标与朝向的 Unique 字段
    @Unique private double puellamagi$realX, puellamagi$realY, puellamagi$realZ;
    @Unique private float puellamagi$realYRot, puellamagi$realXRot;
    @Unique private float puellamagi$realYBodyRot, puellamagi$realYHeadRot;
    /**
     * This flag is set only after the real values have been saved. The RETURN hook checks it so
     * that it restores values only when the HEAD hook actually applied a mask.
     */
    @Unique private boolean puellamagi$spoofing = false;

    @Inject(method = "sendChanges", at = @At("HEAD"), cancellable = true)
    private void epitaph$sendChangesHead(CallbackInfo ci) {
        // Cancelling at HEAD returns before the method body, so the RETURN hook does not run.
        // Spoofing is still false at this point, so nothing is left to undo.
        if (u590du523bu5f15u64ce.实体是否被复刻控制(f_8510_)) {
            ci.cancel();
            return;
        }

        u547du8fd0u4f4du7f6e destiny = u590du523bu5f15u64ce.获取命运位置(f_8510_.m_20148_());
        if (destiny != null) {
            puellamagi$realX = f_8510_.m_20185_();
            puellamagi$realY = f_8510_.m_20186_();
            puellamagi$realZ = f_8510_.m_20189_();
            puellamagi$realYRot = f_8510_.m_146908_();
            puellamagi$realXRot = f_8510_.m_146909_();
            // Body and head yaw exist only on LivingEntity. These two saved fields are read back
            // only under the same LivingEntity check.
            if (f_8510_ instanceof LivingEntity living) {
                puellamagi$realYBodyRot = living.f_20883_;
                puellamagi$realYHeadRot = living.f_20885_;
            }

            // 打上命运属性面具
            f_8510_.m_6034_(destiny.x, destiny.y, destiny.z);
            f_8510_.m_146922_(destiny.yRot);
            f_8510_.m_146926_(destiny.xRot);
            if (f_8510_ instanceof LivingEntity living) {
                living.f_20883_ = destiny.yBodyRot;
                living.f_20885_ = destiny.yHeadRot;
                living.m_5616_(destiny.yHeadRot); // 同步头部朝向
            }
            // Set last, so a null destiny leaves the flag false and the RETURN hook leaves the
            // entity untouched.
            puellamagi$spoofing = true;
        }
    }

    @Inject(method = "sendChanges", at = @At("RETURN"))
    private void epitaph$sendChangesReturn(CallbackInfo ci) {
        if (puellamagi$spoofing) {
            // 彻底擦除面具
            f_8510_.m_6034_(puellamagi$realX, puellamagi$realY, puellamagi$realZ);
            f_8510_.m_146922_(puellamagi$realYRot);
            f_8510_.m_146926_(puellamagi$realXRot);
            if (f_8510_ instanceof LivingEntity living) {
                living.f_20883_ = puellamagi$realYBodyRot;
                living.f_20885_ = puellamagi$realYHeadRot;
                living.m_5616_(puellamagi$realYHeadRot); // 还原头部朝向
            }

            // 给同会话时删观察者单独发送真实位置包
            puellamagi$给时删观察者发送真实位置();

            puellamagi$spoofing = false;
        }
    }

    /**
     * 给同会话内的时删观察者（除实体本身）直接下发一个真实位置包。
     */
    @Unique
    private void puellamagi$给时删观察者发送真实位置() {
        UUID 实体UUID = f_8510_.m_20148_();
        Set<UUID> 时删玩家集合 = u590du523bu5f15u64ce.获取同会话时删玩家(实体UUID);
        // Sets of size 0 or 1 return here. For example, a set that holds only the entity's own
        // UUID sends nothing.
        if (时删玩家集合.size() <= 1) return;  // 不足两人时无需单独发送

        if (f_8510_.m_9236_() instanceof ServerLevel 服务端维度) {
            // The packet is built after the restore above, so it holds the real coordinates. One
            // packet instance is shared by all recipients.
            ClientboundTeleportEntityPacket 真实位置包 = new ClientboundTeleportEntityPacket(f_8510_);
            for (UUID 观察者UUID : 时删玩家集合) {
                if (观察者UUID.equals(实体UUID)) continue;
                // Observers are looked up only in the entity's own level, so a UUID that is not
                // found there, or that is not a ServerPlayer, gets no packet.
                Entity 观察者实体 = u5b9eu4f53u5de5u5177.按UUID查找实体(服务端维度, 观察者UUID);
                if (观察者实体 instanceof ServerPlayer 观察者玩家) {
                    观察者玩家.f_8906_.m_9829_(真实位置包);
                }
            }
        }
    }
}
