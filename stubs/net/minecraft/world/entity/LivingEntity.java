// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (not Minecraft code): health, attributes, equipment, effects, hurt/death.
// No gravity or collision in the stand-in: each tick a living entity just moves by its delta movement (in travel).
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private boolean dead;
    private int livingFlags;

    public float f_20883_; // yBodyRot
    public float f_20885_; // yHeadRot
    public float f_20886_; // yHeadRotO
    public boolean f_20911_; // swinging
    public int f_20916_; // hurtTime
    public int f_20919_; // deathTime
    protected int f_20903_; // lerpSteps
    protected double f_20904_, f_20905_, f_20906_; // lerpX, lerpY, lerpZ
    protected float f_20894_, f_20895_; // animStep, animStepO
    public final WalkAnimationState f_267362_ = new WalkAnimationState(); // walkAnimation
    protected boolean f_20899_; // jumping
    protected ItemStack f_20935_ = ItemStack.f_41583_; // useItem
    protected int f_20936_; // useItemRemaining

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Every living entity here gets the same three attributes, while Minecraft takes each
        // type's attribute set from its registered defaults.
        attributes.add(Attributes.MAX_HEALTH, 20.0);
        attributes.add(Attributes.f_22281_, defaultAttackDamage());
        attributes.add(Attributes.MOVEMENT_SPEED, 0.1);
        health = (float) m_21133_(Attributes.MAX_HEALTH);
        f_20885_ = f_20886_ = f_20883_ = m_146908_();
    }

    protected double defaultAttackDamage() { return 1.0; }

    // ---- health and damage ----
    public float m_21223_() { return health; } // getHealth
    public void m_21153_(float h) { health = Math.max(0f, Math.min(h, getMaxHealth())); } // setHealth
    public float getMaxHealth() { return (float) m_21133_(Attributes.MAX_HEALTH); }
    public boolean m_21224_() { return health <= 0f; } // isDeadOrDying
    @Override public boolean m_6084_() { return !m_213877_() && health > 0f; } // isAlive
    @Override public boolean m_6087_() { return !m_213877_(); } // isPickable

    // hurt: LivingHurtEvent may cancel or change the amount; health <= 0 -> LivingDeathEvent and death.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft, there is no invulnerability time, armour, absorption or knockback: the
        // event's amount comes straight off health.
        if (m_9236_() != null && m_9236_().f_46443_) return false;
        if (m_21224_() || m_213877_()) return false;
        LivingHurtEvent ev = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(ev) || ev.isCanceled()) return false;
        amount = ev.getAmount();
        if (amount <= 0f) return false;
        health = Math.max(0f, health - amount);
        f_20916_ = 10;
        if (health <= 0f) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (dead) return;
        // A cancelled death event resets health to 1 here; Minecraft just returns and leaves
        // health as it is.
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) { if (health <= 0f) health = 1f; return; }
        dead = true;
        m_9236_().m_7605_(this, (byte) 3);
    }

    // ---- attributes and effects ----
    @Nullable public AttributeInstance m_21051_(Attribute a) { return attributes.getInstance(a); } // getAttribute
    public double m_21133_(Attribute a) { return attributes.getValue(a); } // getAttributeValue
    public AttributeMap m_21204_() { return attributes; } // getAttributes
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); } // getActiveEffects
    public void addEffect(MobEffectInstance e) { effects.put(e.getEffect(), e); }

    // ---- rotation ----
    public void m_5618_(float r) { f_20883_ = r; } // setYBodyRot
    public void m_5616_(float r) { f_20885_ = r; } // setYHeadRot
    public float m_6080_() { return f_20885_; } // getYHeadRot

    // ---- equipment ----
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); } // setItemSlot
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); } // getItemBySlot

    protected void m_21155_(int flag, boolean on) { livingFlags = on ? livingFlags | flag : livingFlags & ~flag; } // setLivingEntityFlag

    public void swing() { f_20911_ = true; }
    public void m_6674_(InteractionHand hand) { swing(); } // swing(hand)

    // ---- tick ----
    @Override
    public void m_8119_() {
        super.m_8119_();
        f_20886_ = f_20885_;
        if (f_20916_ > 0) f_20916_--;
        effects.values().removeIf(e -> !e.tick());
        if (m_21224_()) {
            if (++f_20919_ >= 20 && !m_213877_()) remove(RemovalReason.KILLED);
            return;
        }
        aiStep();
    }

    public void aiStep() { // mixin target
        if (f_20903_ > 0) { // interpolate towards a lerp target
            double x = m_20185_() + (f_20904_ - m_20185_()) / f_20903_, y = m_20186_() + (f_20905_ - m_20186_()) / f_20903_, z = m_20189_() + (f_20906_ - m_20189_()) / f_20903_;
            f_20903_--;
            m_6034_(x, y, z);
        }
        f_20895_ = f_20894_;
        travel(m_20184_());
        m_6138_();
    }

    public void travel(Vec3 motion) { // mixin target: moves by the delta movement (no gravity, no collision)
        Vec3 before = m_20182_();
        if (motion.lengthSqr() > 0) setPos(before.m_82549_(motion));
        double dx = m_20185_() - before.f_82479_, dz = m_20189_() - before.f_82481_;
        f_267362_.update((float) Math.min(Math.sqrt(dx * dx + dz * dz) * 4, 1), 0.4f);
    }

    protected void m_6138_() {} // pushEntities: no pushing in the stand-in

    @Override protected void m_8097_() {}

    /**
     * Only Health and HurtTime are written; Minecraft's LivingEntity also saves active effects and
     * attributes.
     */
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); tag.putInt("HurtTime", f_20916_); }

    @Override protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        f_20916_ = tag.getInt("HurtTime");
    }
}
