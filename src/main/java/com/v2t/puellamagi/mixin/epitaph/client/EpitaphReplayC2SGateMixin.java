/*
 * Stops outgoing client packets that change the world while the local player's input replay is
 * running, and hands each one to u9884u6d4bu63e1u624bu4feeu590du5668.登记被拦包 instead of sending it.
 * The send hook first checks the replay flag. It then matches the packet's exact class against a
 * fixed set. Last, it filters ServerboundPlayerActionPacket by its action through a switch. Every
 * other packet passes through untouched.
 */
package com.v2t.puellamagi.mixin.epitaph.client;

import com.v2t.puellamagi.client.prediction.u9884u6d4bu63e1u624bu4feeu590du5668;
import com.v2t.puellamagi.system.replay.client.u5ba2u6237u7aefu590du523bu7ba1u7406u5668;

import java.util.Set;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundInteractPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 【纯帧回放·主动 C2S 闸门】客户端发包总入口：本地玩家输入回放中，
 * 拦截会改变服务端世界状态的主动动作包——
 *
 *   · UseItemOn / UseItem / Interact → 右键（方块 / 物品 / 实体）
 *   · PlayerAction 中的改世界动作    → 破方块（START/STOP/ABORT）/ 丢弃物品
 *
 * 被拦下的包交给 {@link u9884u6d4bu63e1u624bu4feeu590du5668} 登记，并取消发送。
 * 非输入回放时闸门直接放行。
 * RELEASE_USE_ITEM（松开右键）与 SWAP_ITEM_WITH_OFFHAND 不在拦截范围内。
 */
@Mixin(ClientPacketListener.class)
public class EpitaphReplayC2SGateMixin {

    /** 命中即必拦的主动世界交互包。 */
    private static final Set<Class<?>> 必拦改世界包类型 = Set.of(
            ServerboundUseItemOnPacket.class,
            ServerboundUseItemPacket.class,
            ServerboundInteractPacket.class);

    /**
     * This runs at the head of send, so cancelling here stops the packet before it is sent.
     * Outside input replay the method returns at once and every packet goes out.
     */
    @Inject(method = "send",
            at = @At("HEAD"), cancellable = true)
    private void puellamagi$gateC2SDuringReplay(Packet<?> packet, CallbackInfo ci) {
        if (!u5ba2u6237u7aefu590du523bu7ba1u7406u5668.本地玩家是否输入回放中()) return;

        // The lookup compares exact runtime classes, so a subclass of one of the three listed
        // types would not match here.
        if (必拦改世界包类型.contains(packet.getClass())) {
            puellamagi$拦下(packet, ci);
            return;
        }

        if (packet instanceof ServerboundPlayerActionPacket action
                && puellamagi$是改世界动作(action.m_134285_())) {
            puellamagi$拦下(packet, ci);
        }
    }

    /**
     * The packet is registered before the send is cancelled, so each blocked call registers its
     * packet once.
     */
    private static void puellamagi$拦下(Packet<?> packet, CallbackInfo ci) {
        u9884u6d4bu63e1u624bu4feeu590du5668.登记被拦包(packet);
        ci.cancel();
    }

    /**
     * 改世界动作判定：START / STOP / ABORT 破方块、丢物品。
     * <p>
     * 松开右键 / 与副手交换物品不改世界，放行。
     */
    private static boolean puellamagi$是改世界动作(
            ServerboundPlayerActionPacket.Action action) {
        // The switch expression lists every action with no default. An action constant not covered
        // here makes it fail to compile.
        return switch (action) {
            case START_DESTROY_BLOCK,
                    STOP_DESTROY_BLOCK,
                    ABORT_DESTROY_BLOCK,
                    DROP_ITEM,
                    DROP_ALL_ITEMS -> true;
            case RELEASE_USE_ITEM,
                    SWAP_ITEM_WITH_OFFHAND -> false;
        };
    }
}
