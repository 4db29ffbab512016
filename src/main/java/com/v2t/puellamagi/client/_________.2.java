package com.v2t.puellamagi.client;

import com.v2t.puellamagi.core.network.packets.s2c.灾厄标记同步包;

import java.util.Collections;
import java.util.List;

/**
 * 客户端灾厄标记缓存
 * <p>
 * 存储服务端同步来的灾厄标记条目列表。
 */
public final class 客户端灾厄标记缓存 {
    private 客户端灾厄标记缓存() {}

    /** 当前的灾厄标记条目列表 */
    private static List<灾厄标记同步包.条目> markList = Collections.emptyList();

    /**
     * 更新缓存（来自服务端同步）
     */
    public static void 更新标记(List<灾厄标记同步包.条目> list) {
        // A null list is replaced by the empty list, so markList is never null and 有标记 cannot
        // throw.
        markList = list != null ? list : Collections.emptyList();
    }

    public static List<灾厄标记同步包.条目> 获取标记列表() {
        // The list from 更新标记 is stored without a copy, so changes its owner makes still show
        // through this view.
        return Collections.unmodifiableList(markList);
    }

    public static boolean 有标记() {
        return !markList.isEmpty();
    }

    public static void 清除() {
        markList = Collections.emptyList();
    }
}
