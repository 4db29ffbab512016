/*
 * Hooks ClientPacketListener.handleChunkBlocksUpdate just after its thread check. When 时间删除客户端处理器
 * holds ignored positions and this section packet touches one, that handler applies the packet and
 * the vanilla path is cancelled.
 */
package com.v2t.puellamagi.mixin.epitaph.client;

import com.v2t.puellamagi.client.时间删除客户端处理器;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundSectionBlocksUpdatePacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 时删区段过滤：区段方块更新含时删忽略的位置时，只应用其余位置（切到客户端主线程之后）。
 */
@Mixin(ClientPacketListener.class)
public class EpitaphTimeDeleteSectionMixin {

    /**
     * Shifting AFTER ensureRunningOnSameThread means the hook is reached only on the client main
     * thread, once the call from the network thread has been rescheduled.
     */
    @Inject(method = "handleChunkBlocksUpdate", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/network/protocol/PacketUtils;ensureRunningOnSameThread(Lnet/minecraft/network/protocol/Packet;Lnet/minecraft/network/PacketListener;Lnet/minecraft/util/thread/BlockableEventLoop;)V",
            shift = At.Shift.AFTER), cancellable = true)
    private void puellamagi$filterDeletedBlocks(ClientboundSectionBlocksUpdatePacket packet, CallbackInfo ci) {
        if (时间删除客户端处理器.有忽略方块() && 时间删除客户端处理器.区段包含忽略方块(packet)) {
            时间删除客户端处理器.过滤并应用区段方块更新(packet);
            ci.cancel();
        }
    }
}
