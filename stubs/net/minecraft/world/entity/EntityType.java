// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (not Minecraft code): entity factory + size; registers the vanilla types used by the mod.
package net.minecraft.world.entity;

import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    /**
     * Types with their own classes in Minecraft (skeleton, piglin, villager, enderman, iron golem
     * and others) create a plain Mob here.
     */
    public static final EntityType<Zombie> f_20501_ = vanilla("zombie", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6f, 1.95f)); // ZOMBIE
    public static final EntityType<Mob> f_20524_ = mob("skeleton", MobCategory.MONSTER, 0.6f, 1.99f); // SKELETON
    public static final EntityType<Zombie> f_20458_ = vanilla("husk", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6f, 1.95f)); // HUSK
    public static final EntityType<Mob> f_20481_ = mob("stray", MobCategory.MONSTER, 0.6f, 1.99f); // STRAY
    public static final EntityType<Zombie> f_20562_ = vanilla("drowned", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6f, 1.95f)); // DROWNED
    public static final EntityType<Zombie> f_20531_ = vanilla("zombified_piglin", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6f, 1.95f)); // ZOMBIFIED_PIGLIN
    public static final EntityType<Mob> f_20511_ = mob("piglin", MobCategory.MONSTER, 0.6f, 1.95f); // PIGLIN
    public static final EntityType<Mob> f_20512_ = mob("piglin_brute", MobCategory.MONSTER, 0.6f, 1.95f); // PIGLIN_BRUTE
    public static final EntityType<Mob> f_20493_ = mob("vindicator", MobCategory.MONSTER, 0.6f, 1.95f); // VINDICATOR
    public static final EntityType<Mob> f_20513_ = mob("pillager", MobCategory.MONSTER, 0.6f, 1.95f); // PILLAGER
    public static final EntityType<Mob> f_20568_ = mob("evoker", MobCategory.MONSTER, 0.6f, 1.95f); // EVOKER
    public static final EntityType<Mob> f_20495_ = mob("witch", MobCategory.MONSTER, 0.6f, 1.95f); // WITCH
    public static final EntityType<Mob> f_20494_ = mob("wandering_trader", MobCategory.CREATURE, 0.6f, 1.95f); // WANDERING_TRADER
    public static final EntityType<Mob> f_20492_ = mob("villager", MobCategory.MISC, 0.6f, 1.95f); // VILLAGER
    public static final EntityType<Player> f_20532_ = vanilla("player", Builder.<Player>createNothing(MobCategory.MISC).m_20699_(0.6f, 1.8f)); // PLAYER
    public static final EntityType<Mob> f_20566_ = mob("enderman", MobCategory.MONSTER, 0.6f, 2.9f); // ENDERMAN
    public static final EntityType<Mob> f_20460_ = mob("iron_golem", MobCategory.MISC, 1.4f, 2.7f); // IRON_GOLEM
    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0f, 0f)); // LIGHTNING_BOLT
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = vanilla("falling_block", Builder.<FallingBlockEntity>m_20704_(FallingBlockEntity::new, MobCategory.MISC).m_20699_(0.98f, 0.98f));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f));

    private final EntityFactory<T> factory;
    private final float width, height;
    private final String name;

    /**
     * Category, tracking range and update interval are dropped here; Minecraft's EntityType stores
     * them.
     */
    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, int range, int interval, String name) {
        this.factory = factory; this.width = width; this.height = height;
        this.name = name;
    }

    private static <T extends Entity> EntityType<T> vanilla(String path, Builder<T> b) {
        EntityType<T> type = b.m_20712_(path);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", path), type);
        return type;
    }

    private static EntityType<Mob> mob(String path, MobCategory cat, float w, float h) {
        return vanilla(path, Builder.<Mob>m_20704_(Mob::new, cat).m_20699_(w, h));
    }

    @Nullable
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); } // create

    // Creates an entity from NBT holding an "id", loads it and passes it through the callback.
    @Nullable
    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> after) { // loadEntityRecursive
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        EntityType<?> type = id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
        Entity e = type == null ? null : type.m_20615_(level);
        if (e == null) return null;
        e.m_20258_(tag);
        return after.apply(e);
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }

    @Nullable
    public ResourceLocation getKey() { return ForgeRegistries.ENTITY_TYPES.getKey(this); }

    public String getDescriptionId() {
        ResourceLocation k = getKey();
        return k == null ? "entity." + name : "entity." + k.m_135827_() + "." + k.getPath();
    }

    // Translated name if a lang file has it, else the path in words ("zombified_piglin" -> "Zombified Piglin").
    public Component getDescription() {
        String key = getDescriptionId();
        if (Language.getInstance().has(key)) return Component.m_237115_(key);
        String path = name.contains(":") ? name.substring(name.indexOf(':') + 1) : name;
        StringBuilder sb = new StringBuilder();
        for (String w : path.split("_")) if (!w.isEmpty()) sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return Component.m_237113_(sb.toString());
    }

    @Override public String toString() { ResourceLocation k = getKey(); return k == null ? name : k.toString(); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f;
        private int range = 5, interval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); } // of
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>(null, category); }
        public Builder<T> m_20699_(float w, float h) { width = w; height = h; return this; } // sized
        public Builder<T> m_20702_(int r) { range = r; return this; } // clientTrackingRange
        public Builder<T> m_20717_(int i) { interval = i; return this; } // updateInterval
        public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, category, width, height, range, interval, name); } // build
    }
}
