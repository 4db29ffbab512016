// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity (not Minecraft code): an item stack lying in the world (no pickup in the stand-in).
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_7678_(x, y, z, 0f, 0f);
        this.item = stack;
    }

    public ItemStack m_32055_() { return item; } // getItem
    public void m_32060_() { pickupDelay = 10; } // setDefaultPickUpDelay

    /**
     * Unlike Minecraft, there is no gravity, merging or age-based despawn.
     */
    @Override public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        if (item.m_41619_()) m_146870_();
    }

    @Override protected void m_8097_() {}
    /**
     * Unlike Minecraft, the item stack itself is not saved.
     */
    @Override protected void m_7380_(CompoundTag tag) { tag.putInt("PickupDelay", pickupDelay); }
    @Override protected void m_7378_(CompoundTag tag) { pickupDelay = tag.getInt("PickupDelay"); }
}
