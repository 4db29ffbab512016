/*
 * Lets code set a FallingBlockEntity's cancelDrop flag and block state by casting the entity to
 * this interface. Mixin generates both setters from the named fields.
 */
package com.v2t.puellamagi.mixin.access;

import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(FallingBlockEntity.class)
public interface FallingBlockEntityAccessor {

    @Accessor("cancelDrop")
    void puellamagi$setCancelDrop(boolean cancelDrop);

    @Accessor("blockState")
    void puellamagi$setBlockState(BlockState blockState);
}
