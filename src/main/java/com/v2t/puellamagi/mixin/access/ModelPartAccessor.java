/*
 * Lets code read a ModelPart's cube list and named child map by casting to this interface. Mixin
 * generates both getters.
 */
package com.v2t.puellamagi.mixin.access;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ModelPart.class)
public interface ModelPartAccessor {

    @Accessor("cubes")
    List<ModelPart.Cube> puella$getCubes();

    @Accessor("children")
    Map<String, ModelPart> puella$getChildren();
}
