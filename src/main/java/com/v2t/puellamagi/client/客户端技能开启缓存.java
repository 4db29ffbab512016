package com.v2t.puellamagi.client;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 客户端技能启用状态缓存
 * <p>
 * 缓存每个玩家当前启用的技能集合。
 * <p>
 * UI 通过 {@link #是否开启(UUID, ResourceLocation)} 查询任意玩家的技能是否启用，
 * 无需持有客户端 Player 引用。
 */
@OnlyIn(Dist.CLIENT)
public final class 客户端技能开启缓存 {

    // ========== 缓存数据 ==========

    /** 玩家UUID → 当前启用的技能ID集合 */
    private static final Map<UUID, Set<ResourceLocation>> enabledMap = new HashMap<>();

    private 客户端技能开启缓存() {}

    // ========== 写入 ==========

    /**
     * 更新某玩家的已启用技能集合
     *
     * @param playerUuid 玩家UUID
     * @param enabledSkills 当前启用的技能ID集合（替换旧值）
     */
    public static void 更新(UUID playerUuid, Set<ResourceLocation> enabledSkills) {
        // A null or empty set removes the entry instead of storing an empty one. Both cases then
        // read back as "nothing enabled".
        if (enabledSkills == null || enabledSkills.isEmpty()) {
            enabledMap.remove(playerUuid);
        } else {
            // The set is copied, so later changes the caller makes to its own set do not reach the
            // cache.
            enabledMap.put(playerUuid, new HashSet<>(enabledSkills));
        }
    }

    // ========== 查询 ==========

    /**
     * 查询某玩家的某技能是否处于启用状态
     *
     * @param playerUuid 目标玩家UUID
     * @param skillId    要查询的技能ID
     * @return true 表示该技能正在运行/启用
     */
    public static boolean 是否开启(UUID playerUuid, ResourceLocation skillId) {
        // A null skill ID always counts as not enabled.
        if (skillId == null) return false;
        Set<ResourceLocation> set = enabledMap.get(playerUuid);
        return set != null && set.contains(skillId);
    }

    /**
     * 获取某玩家的全部已启用技能（只读），若无记录则返回空集合。
     *
     * @param playerUuid 玩家UUID
     * @return 不可修改的技能ID集合
     */
    public static Set<ResourceLocation> 获取开启集合(UUID playerUuid) {
        Set<ResourceLocation> set = enabledMap.get(playerUuid);
        // The view is read-only but backed by the stored set. A later 更新 puts a new set in the
        // map, so a view taken earlier keeps the old contents.
        return set == null ? Collections.emptySet() : Collections.unmodifiableSet(set);
    }

    // ========== 清理 ==========

    /** 清除所有缓存 */
    public static void 清除全部() {
        enabledMap.clear();
    }
}
