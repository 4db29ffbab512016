/*
 * Accessor contract for internal LivingEntity state: interpolation target and step count, walk
 * animation step values, jumping, the item in use and its remaining ticks, entity flags, entity
 * pushing and capability deserialization. The puellamagi$ prefix keeps these names apart from the
 * entity's own members.
 */
package com.v2t.puellamagi.api.access;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.WalkAnimationState;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public interface ILivingEntityAccess {

    double puellamagi$getLerpX();
    double puellamagi$getLerpY();
    double puellamagi$getLerpZ();

    int puellamagi$getLerpSteps();
    void puellamagi$setLerpSteps(int lerpSteps);
    /**
     * Sets the interpolation target as one vector instead of separate x, y and z values.
     */
    void puellamagi$setLerp(Vec3 pVec);

    float puellamagi$getAnimStep();
    void puellamagi$setAnimStep(float animStep);
    float puellamagi$getAnimStepO();
    void puellamagi$setAnimStepO(float animStepO);

    WalkAnimationState puellamagi$getWalkAnimation();

    void puellamagi$pushEntities();

    boolean puellamagi$isJumping();
    void puellamagi$setJumping(boolean jumping);

    ItemStack puellamagi$getUseItem();
    void puellamagi$setUseItem(ItemStack stack);

    int puellamagi$getUseItemRemaining();
    void puellamagi$setUseItemRemaining(int remaining);

    void puellamagi$setLivingEntityFlag(int id, boolean state);

    void puellamagi$deserializeCaps(CompoundTag tag);

}
