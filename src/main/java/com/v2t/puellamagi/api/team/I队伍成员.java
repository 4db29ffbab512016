package com.v2t.puellamagi.api.team;

import java.util.UUID;

/**
 * 队伍成员接口
 * <p>
 * 队伍成员的数据接口
 */
public interface I队伍成员 {

    /**
     * 获取成员UUID
     */
    UUID 获取UUID();

    /** 加入时间戳 */
    long 获取加入时间();

    /**
     * 获取职位ID
     *
     * @return 职位ID
     */
    String 获取职位ID();
}
