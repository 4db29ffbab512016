// Stand-in for Minecraft's net.minecraft.world.entity.monster.Zombie (not Minecraft code): a humanoid mob (no AI in the stand-in).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
}
