/*
 * Looks up an entity by UUID in one server level, returning null for a null UUID.
 */
package com.v2t.puellamagi.util;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * 实体工具。
 */
public final class u5b9eu4f53u5de5u5177 {

    private u5b9eu4f53u5de5u5177() {}

    /** 在该维度中按 UUID 查找实体，找不到返回 null。 */
    public static Entity 按UUID查找实体(ServerLevel level, UUID uuid) {
        // A null UUID returns null without touching the level; the search covers only this level.
        return uuid == null ? null : level.m_8791_(uuid);
    }
}
