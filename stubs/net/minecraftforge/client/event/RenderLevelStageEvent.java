// Stand-in for Forge's RenderLevelStageEvent (not Forge code): posted for each world render stage of a frame.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;
import org.joml.Matrix4f;

import java.util.List;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;
    private final Camera camera;

    /**
     * The projection matrix, render tick and partial tick are dropped and have no getters, while
     * Forge's event exposes each of them.
     */
    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Matrix4f projectionMatrix, int renderTick, float partialTick, Camera camera) {
        this.stage = stage; this.poseStack = poseStack; 
        this.camera = camera;
    }

    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return poseStack; }
    public Camera getCamera() { return camera; }

    /** Render stages, compared by identity; VALUES is their order within a frame. */
    public static final class Stage {
        public static final Stage AFTER_SKY = new Stage("after_sky");
        public static final Stage AFTER_SOLID_BLOCKS = new Stage("after_solid_blocks");
        public static final Stage AFTER_TRANSLUCENT_BLOCKS = new Stage("after_translucent_blocks");
        public static final Stage AFTER_PARTICLES = new Stage("after_particles");
        public static final Stage AFTER_WEATHER = new Stage("after_weather");
        public static final Stage AFTER_ENTITIES = new Stage("after_entities");
        /**
         * Puts AFTER_ENTITIES last, whereas Forge's stages run entities before translucent blocks,
         * particles and weather.
         */
        public static final List<Stage> VALUES = List.of(AFTER_SKY, AFTER_SOLID_BLOCKS,
                AFTER_TRANSLUCENT_BLOCKS, AFTER_PARTICLES, AFTER_WEATHER, AFTER_ENTITIES);

        private final String name;

        private Stage(String name) { this.name = name; }

        @Override public String toString() { return name; }
    }
}
