// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet (not Minecraft code): builds model part trees by layer name.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.HumanoidModel;

public class EntityModelSet {
    private final Map<String, Supplier<ModelPart>> layers = new LinkedHashMap<>();

    public EntityModelSet() { layers.put("humanoid", HumanoidModel::createRoot); }

    /** A fresh part tree for the layer (throws for an unknown layer). */
    public ModelPart bakeLayer(String layer) {
        Supplier<ModelPart> s = layers.get(layer);
        if (s == null) throw new IllegalArgumentException("No model for layer " + layer);
        return s.get();
    }
}
