/*
 * Implements Iu7cfbu5217 with a fixed ID, name, description, icon and core item ID, plus a list of
 * type IDs that callers can grow at runtime through 添加可用类型. INSTANCE is the only instance because
 * the constructor is private, so all callers share one list.
 */
package com.v2t.puellamagi.system.series.impl;

import com.v2t.puellamagi.api.series.Iu7cfbu5217;
import com.v2t.puellamagi.util.u8d44u6e90u5de5u5177;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * 测试系列实现。
 *
 * <p>无特殊机制，生命周期回调均为空。
 * 可用类型初始为空，通过 {@link #添加可用类型(ResourceLocation)} 添加。
 */
public class u6d4bu8bd5u7cfbu5217 implements Iu7cfbu5217 {

    /** 测试系列的注册 ID */
    public static final ResourceLocation ID =
            u8d44u6e90u5de5u5177.本mod("test_series");

    /**
     * 测试系列单例实例。
     */
    public static final u6d4bu8bd5u7cfbu5217 INSTANCE = new u6d4bu8bd5u7cfbu5217();

    /**
     * 可用类型 ID 列表，默认空。
     */
    private final List<ResourceLocation> 可用类型;

    /**
     * The list starts empty and is filled only through 添加可用类型.
     */
    private u6d4bu8bd5u7cfbu5217() {
        this.可用类型 = new ArrayList<>();
    }

    /**
     * 动态添加可用变身类型。
     *
     * <p>重复添加同一 ID 会被忽略。</p>
     */
    public void 添加可用类型(ResourceLocation 类型ID) {
        // contains scans the whole list, so each add costs time proportional to the list length. A
        // null ID is not rejected and is stored once, like any other value.
        if (!this.可用类型.contains(类型ID)) {
            this.可用类型.add(类型ID);
        }
    }

    @Override
    public ResourceLocation 获取ID() {
        return ID;
    }

    @Override
    public Component 获取名称() {
        return Component.m_237113_("测试系列");
    }

    @Override
    public Component 获取描述() {
        return Component.m_237113_("用于测试的系列，无特殊机制");
    }

    @Override
    public ResourceLocation 获取图标() {
        // Each call asks u8d44u6e90u5de5u5177.本mod for a new location, unlike ID, which is built
        // once.
        return u8d44u6e90u5de5u5177.本mod("textures/gui/series/test.png");
    }

    @Override
    public ResourceLocation 获取核心物品ID() {
        return u8d44u6e90u5de5u5177.本mod("test_core");
    }

    @Override
    public List<ResourceLocation> 获取可用类型() {
        // Returns the live list rather than a copy, so later 添加可用类型 calls show through it and
        // changes made by callers alter the shared list.
        return 可用类型;
    }

    @Override
    public void 加入系列时(Player player) {
        // 测试系列无特殊逻辑
    }

    @Override
    public void 离开系列时(Player player) {
        // 测试系列无特殊逻辑
    }

    @Override
    public void 变身时(Player player) {
        // 测试系列无特殊变身逻辑
    }

    @Override
    public void 解除变身时(Player player) {
        // 测试系列无特殊逻辑
    }

    @Override
    public void tick(Player player) {
        // 测试系列无特殊tick逻辑
    }
}
