// Stand-in for Minecraft's net.minecraft.world.entity.Mob (not Minecraft code): a plain living mob (no AI in the stand-in).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    @Override protected double defaultAttackDamage() { return 3.0; }
}
