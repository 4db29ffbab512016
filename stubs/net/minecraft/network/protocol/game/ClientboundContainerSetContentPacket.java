// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket (not Minecraft code): a container's items (kept, not applied).
package net.minecraft.network.protocol.game;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public class ClientboundContainerSetContentPacket implements Packet<ClientGamePacketListener> {
    private final List<ItemStack> items;
    private final ItemStack carried;

    public ClientboundContainerSetContentPacket(int containerId, int stateId, NonNullList<ItemStack> items, ItemStack carried) {
        this.carried = carried.m_41777_();
        this.items = items.stream().map(ItemStack::m_41777_).toList();
    }

    /**
     * This stub does nothing and drops the container and state ids, unlike Minecraft, which has
     * the listener fill the container's slots.
     */
    @Override public void m_5797_(ClientGamePacketListener handler) {}
}
