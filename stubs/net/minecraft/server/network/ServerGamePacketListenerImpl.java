// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl (not Minecraft code): a player's connection; sent packets are logged
// and, for the in-process client's player, handled by the client at once. Server-bound packets are handled here.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketListener;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.network.protocol.game.ServerboundInteractPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class ServerGamePacketListenerImpl implements ServerGamePacketListener {
    public static final List<Packet<?>> SENT = Collections.synchronizedList(new ArrayList<>()); // every packet sent to any player, in order

    public final ServerPlayer player;
    private Vec3 awaitingPosition;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.player = player;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_9829_(Packet<?> packet) { // send
        SENT.add(packet);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player.m_20148_()))
            ((Packet) packet).m_5797_((PacketListener) mc.m_91403_());
    }

    public void m_9953_() { awaitingPosition = player.m_20182_(); } // resetPosition

    @Override
    public void handlePlayerAction(ServerboundPlayerActionPacket p) {
        // Only START_DESTROY_BLOCK acts here, and it breaks the block at once; Minecraft handles
        // the other actions too and checks reach.
        if (p.m_134285_() == ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK) player.gameMode.destroyBlock(p.getPos());
    }

    @Override
    public void handleUseItemOn(ServerboundUseItemOnPacket p) {
        ItemStack stack = p.getHand() == InteractionHand.MAIN_HAND ? player.m_150109_().getSelected() : player.m_150109_().offhand.get(0);
        player.gameMode.useItemOn(player, player.m_9236_(), stack, p.getHand(), p.getHitResult());
    }

    /**
     * Ignored in this stub; Minecraft uses the held item.
     */
    @Override public void handleUseItem(ServerboundUseItemPacket p) {}

    @Override
    public void handleInteract(ServerboundInteractPacket p) {
        Entity target = player.m_9236_().m_6815_(p.getEntityId());
        // Deals the attack-damage attribute straight away; Minecraft calls the player's attack
        // with reach checks and also handles non-attack interactions.
        if (p.isAttack() && target != null && target != player)
            target.m_6469_(player.m_269291_().playerAttack(player), (float) player.m_21133_(Attributes.f_22281_));
    }
}
