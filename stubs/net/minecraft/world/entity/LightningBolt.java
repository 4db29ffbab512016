// Stand-in for Minecraft's net.minecraft.world.entity.LightningBolt (not Minecraft code): a bolt that lives a few ticks; only the visual flag matters here.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        f_19811_ = true;
    }

    public void m_20874_(boolean v) { } // setVisualOnly

    @Override public void m_8119_() { // tick: gone after a few ticks
        super.m_8119_();
        if (--life < 0) m_146870_();
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) {}
    @Override protected void m_7380_(CompoundTag tag) {}
}
