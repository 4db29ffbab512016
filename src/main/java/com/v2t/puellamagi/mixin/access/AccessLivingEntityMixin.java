/*
 * Mixes into LivingEntity to implement ILivingEntityAccess, exposing protected state to mod code.
 * This covers lerp data, animation steps, the walk animation object, the jumping flag and the item
 * in use. Getters and setters work on the shadowed fields directly, so every change lands on the
 * live entity. Other wrappers forward to protected methods for pushing entities, setting a flag
 * and deserializing Forge caps.
 */
package com.v2t.puellamagi.mixin.access;

import com.v2t.puellamagi.api.access.ILivingEntityAccess;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.WalkAnimationState;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

/**
 * LivingEntity Accessor
 * <p>
 * 通过 Access 缀来手动实现
 */
@Mixin(LivingEntity.class)
public abstract class AccessLivingEntityMixin extends Entity implements ILivingEntityAccess {

    @Shadow protected double f_20904_;
    @Shadow protected double f_20905_;
    @Shadow protected double f_20906_;
    @Shadow protected int f_20903_;

    @Shadow protected float f_20894_;
    @Shadow protected float f_20895_;

    @Final
    @Shadow public WalkAnimationState f_267362_;

    @Shadow protected boolean f_20899_;

    /** -- 物品使用状态 -- */
    @Shadow protected ItemStack f_20935_;
    @Shadow protected int f_20936_;

    /**
     * Needed only so the class compiles against Entity's constructor. The mixin never creates
     * instances itself.
     */
    public AccessLivingEntityMixin(EntityType<?> type, Level level) {
        super(type, level);
    }


    /** -- 插值数据访问 -- */

    @Unique
    @Override
    public double puellamagi$getLerpX() {
        return f_20904_;
    }

    @Unique
    @Override
    public double puellamagi$getLerpY() {
        return f_20905_;
    }

    @Unique
    @Override
    public double puellamagi$getLerpZ() {
        return f_20906_;
    }

    @Unique
    @Override
    public int puellamagi$getLerpSteps() {
        return f_20903_;
    }

    @Unique
    @Override
    public void puellamagi$setLerpSteps(int steps) {
        this.f_20903_ = steps;
    }


    @Unique
    @Override
    public void puellamagi$setLerp(Vec3 pos) {
        // Only the three coordinates change and the step count stays as it was, so callers pair
        // this with puellamagi$setLerpSteps.
        this.f_20904_ = pos.f_82479_;
        this.f_20905_ = pos.f_82480_;
        this.f_20906_ = pos.f_82481_;
    }

    /** -- 动画数据访问 -- */

    @Unique
    @Override
    public float puellamagi$getAnimStep() {
        return f_20894_;
    }

    @Unique
    @Override
    public void puellamagi$setAnimStep(float value) {
        this.f_20894_ = value;
    }

    @Unique
    @Override
    public float puellamagi$getAnimStepO() {
        return f_20895_;
    }

    @Unique
    @Override
    public void puellamagi$setAnimStepO(float value) {
        this.f_20895_ = value;
    }

    /**
     * 获取walkAnimation引用（修改对象内部状态，而非引用）
     */
    @Unique
    @Override
    public WalkAnimationState puellamagi$getWalkAnimation() {
        return f_267362_;
    }

    /** -- 碰撞推挤 -- */

    @Shadow protected abstract void m_6138_();

    @Unique
    @Override
    public void puellamagi$pushEntities() {
        // Calling the abstract shadow runs LivingEntity's own implementation on this entity.
        this.m_6138_();
    }


    /** -- 跳跃状态访问 -- */

    @Unique
    @Override
    public boolean puellamagi$isJumping() {
        return this.f_20899_;
    }

    @Unique
    @Override
    public void puellamagi$setJumping(boolean jumping) {
        this.f_20899_ = jumping;
    }


    @Unique
    @Override
    public ItemStack puellamagi$getUseItem() {
        return this.f_20935_;
    }

    @Unique
    @Override
    public void puellamagi$setUseItem(ItemStack item) {
        this.f_20935_ = item;
    }

    @Unique
    @Override
    public int puellamagi$getUseItemRemaining() {
        return this.f_20936_;
    }

    @Unique
    @Override
    public void puellamagi$setUseItemRemaining(int ticks) {
        this.f_20936_ = ticks;
    }

    /**
     * Mixin discards a shadow method's body, so this empty block never runs. The call in
     * puellamagi$setLivingEntityFlag reaches the real method.
     */
    @Shadow protected void m_21155_(int flag, boolean value) {

    }

    @Unique
    @Override
    public void puellamagi$setLivingEntityFlag(int flag, boolean value) {
        this.m_21155_(flag, value);
    }

    /**
     * 反序列化 Forge Caps（公开调用 Entity 的保护方法）
     */
    @Unique
    @Override
    public void puellamagi$deserializeCaps(CompoundTag forgeCaps) {
        // deserializeCaps is an inherited protected Forge method. This wrapper makes it callable
        // through the interface.
        this.deserializeCaps(forgeCaps);  // 调用 Entity 类中未混淆的方法
    }
}
