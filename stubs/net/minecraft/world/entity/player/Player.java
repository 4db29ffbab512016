// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (not Minecraft code): a living entity with a profile, inventory, food, experience and chat log.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    public final InventoryMenu f_36095_; // inventoryMenu
    public int f_36078_; // experienceLevel
    public int f_36079_; // totalExperience
    public float f_36080_; // experienceProgress
    public final List<Component> chat = new ArrayList<>(); // every system message this player got

    protected Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        m_20084_(profile.getId());
        this.f_36095_ = new InventoryMenu(inventory);
    }

    public GameProfile m_36316_() { return gameProfile; } // getGameProfile
    public Inventory m_150109_() { return inventory; } // getInventory
    public FoodData m_36324_() { return foodData; } // getFoodData

    /**
     * Always false here, whereas Minecraft leaves this abstract for the server and client player
     * to report the game mode.
     */
    public boolean isCreative() { return false; }

    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); } // getName
    @Override public float getEyeHeight() { return 1.62f; }

    @Override public ItemStack m_6844_(EquipmentSlot slot) { // getItemBySlot: from the inventory
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    /**
     * Unlike Minecraft, inventory contents, food, score and abilities are not saved.
     */
    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.putInt("SelectedItemSlot", inventory.f_35977_);
        tag.putInt("XpLevel", f_36078_);
        tag.putInt("XpTotal", f_36079_);
        tag.m_128350_("XpP", f_36080_);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.f_35977_ = tag.getInt("SelectedItemSlot");
        f_36078_ = tag.getInt("XpLevel");
        f_36079_ = tag.getInt("XpTotal");
        f_36080_ = tag.m_128457_("XpP");
    }
}
