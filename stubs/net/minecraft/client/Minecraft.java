// Stand-in for Minecraft's net.minecraft.client.Minecraft (not Minecraft code): the in-process client; tick() and renderFrame() post Forge's client events and record what would be drawn.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayList;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.joml.Matrix4f;

public class Minecraft {
    private static Minecraft instance;

    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** options */
    public final Options f_91066_;
    /** gameRenderer */
    public final GameRenderer f_91063_;
    /** font */
    public final Font f_91062_ = new Font();
    /** mouseHandler */
    public final MouseHandler f_91067_;
    public final KeyboardHandler f_91068_; // keyboardHandler
    /** screen */
    public Screen f_91080_;
    /** hitResult */
    public HitResult f_91077_;
    /** crosshairPickEntity */
    public Entity f_91076_;
    public final EntityRenderDispatcher entityRenderDispatcher;
    /** The GUI the last renderFrame drew the overlays into. */
    public GuiGraphics lastGui;

    private final Window window = new Window();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityModelSet modelSet = new EntityModelSet();
    private ClientPacketListener connection;
    private Entity cameraEntity;
    private CommandDispatcher<CommandSourceStack> clientCommands;
    private float frameTime;
    private int tickCount;

    private Minecraft() {
        instance = this;
        f_91066_ = new Options();
        f_91063_ = new GameRenderer(this);
        f_91067_ = new MouseHandler(this);
        f_91068_ = new KeyboardHandler(this);
        entityRenderDispatcher = new EntityRenderDispatcher(modelSet, blockRenderer, f_91062_);
    }

    /** getInstance (created on first call) */
    public static synchronized Minecraft m_91087_() { if (instance == null) new Minecraft(); return instance; }

    /** getConnection (created on demand) */
    public ClientPacketListener m_91403_() { if (connection == null) connection = new ClientPacketListener(this); return connection; }
    /** setCameraEntity */
    public void m_91118_(Entity e) { cameraEntity = e; }
    /** getCameraEntity: the player unless another entity was set */
    public Entity m_91288_() { return cameraEntity != null ? cameraEntity : f_91074_; }
    /** renderBuffers */
    public RenderBuffers m_91269_() { return renderBuffers; }
    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }
    /** getFrameTime: partial tick of the current/last frame */
    public float m_91296_() { return frameTime; }
    /** getWindow */
    public Window m_91268_() { return window; }

    /** Joins a level as this player (posts ClientPlayerNetworkEvent.LoggingIn). */
    public void setLevelAndPlayer(ClientLevel level, LocalPlayer player) {
        f_91073_ = level; f_91074_ = player; cameraEntity = null;
        if (player != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player));
    }

    /** Leaves the level (posts ClientPlayerNetworkEvent.LoggingOut). */
    public void disconnect() {
        LocalPlayer p = f_91074_;
        if (p != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(p));
        f_91074_ = null; f_91073_ = null; cameraEntity = null; f_91077_ = null; f_91076_ = null; connection = null;
    }

    public void setScreen(Screen s) {
        if (f_91080_ != null) f_91080_.removed();
        // Null stays null here, where the real client puts up a title or death screen instead and
        // grabs or releases the mouse.
        f_91080_ = s;
        if (s != null) s.init(this, window.m_85445_(), window.m_85446_());
    }

    /** The client command dispatcher; RegisterClientCommandsEvent is posted on first use. */
    public synchronized CommandDispatcher<CommandSourceStack> clientCommands() {
        // Built and posted once for the life of this object; Forge rebuilds the client dispatcher
        // and reposts the event whenever a server command tree arrives.
        if (clientCommands == null) {
            clientCommands = new CommandDispatcher<>();
            MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientCommands));
        }
        return clientCommands;
    }

    /** One client tick: ClientTickEvent START, crosshair pick, key handling, level entity ticks, ClientTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.tick();
        if (f_91073_ != null && f_91074_ != null) {
            f_91063_.pick(1.0f);
            handleKeybinds();
        }
        if (f_91073_ != null) f_91073_.tick(); // game time + tickEntities()
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Key presses of this tick (mixin target "handleKeybinds"): perspective toggle; attack/use clicks are consumed. */
    private void handleKeybinds() {
        while (f_91066_.keyTogglePerspective.m_90859_()) f_91066_.setCameraType(f_91066_.m_92176_().cycle());
        // Spectators are not special-cased; the real client sends their slot keys to the spectator
        // menu.
        for (int i = 0; i < 9; i++) {
            while (f_91066_.keyHotbarSlots[i].m_90859_()) if (f_91080_ == null) f_91074_.m_150109_().f_35977_ = i;
        }
        // Clicks are drained without effect, where the real client starts an attack or item use
        // for each click.
        while (f_91066_.keyAttack.m_90859_()) { }
        while (f_91066_.keyUse.m_90859_()) { }
    }

    /** One frame: turn the player, render tick START, entities, level stages, GUI overlays (kept in lastGui), render tick END. */
    public void renderFrame(float partialTick) {
        frameTime = partialTick;
        f_91067_.turnPlayer();
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTick));
        if (f_91073_ != null && m_91288_() != null) {
            Camera camera = f_91063_.m_109153_();
            camera.setup(m_91288_(), !f_91066_.m_92176_().m_90612_(), partialTick);
            entityRenderDispatcher.prepare(camera);
            PoseStack pose = new PoseStack();
            var buffers = renderBuffers.m_110104_();
            // Every entity gets full brightness, where the real renderer looks up each entity's
            // own packed light.
            int light = LightTexture.m_109885_(15, 15);
            for (Entity e : new ArrayList<>(f_91073_.entitiesForRendering())) {
                if (e == camera.getEntity() && !camera.isDetached()) continue;
                entityRenderDispatcher.render(e, partialTick, pose, buffers, light);
            }
            buffers.endBatch();
            Matrix4f projection = f_91063_.m_253088_(f_91066_.m_231837_().m_231551_());
            // Every stage fires after all entities, with one pose; Forge posts each stage at its
            // own point, such as AFTER_SKY before entities.
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.VALUES) {
                MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, pose, projection, tickCount, partialTick, camera));
                buffers.endBatch();
            }
        }
        GuiGraphics gui = new GuiGraphics(this, renderBuffers.m_110104_());
        ForgeGui forgeGui = new ForgeGui(this);
        // Overlays draw even with no level loaded, where the real renderer draws the HUD only with
        // a level and an unhidden GUI.
        for (IGuiOverlay overlay : GuiOverlayManager.getOverlays()) {
            overlay.render(forgeGui, gui, partialTick, window.m_85445_(), window.m_85446_());
        }
        if (f_91080_ != null) f_91080_.render(gui, (int) f_91067_.m_91589_(), (int) f_91067_.m_91594_(), partialTick);
        gui.flush();
        lastGui = gui;
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTick));
    }
}
