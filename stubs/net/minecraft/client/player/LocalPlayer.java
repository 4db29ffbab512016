// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (not Minecraft code): the client's own player; moves from its KeyboardInput and posts PlayerTickEvent (side CLIENT).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class LocalPlayer extends AbstractClientPlayer {
    /** Walking speed in blocks per tick at full impulse; sprinting multiplies it by 1.3. */
    public static final double WALK_SPEED = 0.1;

    public Input f_108618_; // input
    /** yBob, xBob, yBobO, xBobO: the view's lagging rotation used for hand sway */
    public float f_108585_, f_108586_, f_108587_;

    public LocalPlayer(Minecraft mc, ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.f_108618_ = new KeyboardInput(mc.f_91066_);
    }

    /** tick: PlayerTickEvent START, the living tick (which runs aiStep), PlayerTickEvent END */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** aiStep (mixin target): read input, sway the bob angles, turn the impulses into horizontal motion, then move. */
    @Override
    public void aiStep() {
        f_108618_.tick(f_108618_.f_108573_, 0.3f);
        f_108587_ = f_108585_; 
        f_108585_ += (m_146908_() - f_108585_) * 0.5f;
        f_108586_ += (m_146909_() - f_108586_) * 0.5f;
        double speed = WALK_SPEED * (m_20142_() ? 1.3 : 1.0);
        double yaw = Math.toRadians(m_146908_());
        double strafe = f_108618_.f_108566_ * speed, forward = f_108618_.f_108567_ * speed;
        double mx = strafe * Math.cos(yaw) - forward * Math.sin(yaw);
        double mz = forward * Math.cos(yaw) + strafe * Math.sin(yaw);
        m_20334_(mx, m_20184_().f_82480_, mz);
        super.aiStep();
    }
}
