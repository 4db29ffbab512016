/*
 * Holds the latest list of calamity-mark entries from the server in one static field; each update
 * replaces the whole list, and readers get it read-only.
 */
package com.v2t.puellamagi.client;

import com.v2t.puellamagi.core.network.packets.s2c.u707eu5384u6807u8bb0u540cu6b65u5305;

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
    private static List<u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee> markList = Collections.emptyList();

    /**
     * 更新缓存（来自服务端同步）
     */
    public static void 更新标记(List<u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee> list) {
        // A null list is stored as empty, so 有标记 and the getter never see null.
        markList = list != null ? list : Collections.emptyList();
    }

    public static List<u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee> 获取标记列表() {
        return Collections.unmodifiableList(markList);
    }

    public static boolean 有标记() {
        return !markList.isEmpty();
    }

    public static void 清除() {
        markList = Collections.emptyList();
    }
}
