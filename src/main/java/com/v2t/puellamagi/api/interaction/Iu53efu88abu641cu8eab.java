package com.v2t.puellamagi.api.interaction;

import net.minecraft.world.entity.player.Player;

/**
 * 可被搜身来源：决定某情形下目标能否被搜身、是否提示被搜身者。
 */
public interface Iu53efu88abu641cu8eab {

    /** 来源 ID */
    String 获取来源ID();

    /** 搜身者此刻能否搜身目标 */
    boolean 可被搜身(Player target, Player searcher);

    /** 是否提示被搜身者 */
    boolean 需要提示被搜身者(Player target);

    /** 提示消息的翻译键 */
    String 获取提示消息键();
}
