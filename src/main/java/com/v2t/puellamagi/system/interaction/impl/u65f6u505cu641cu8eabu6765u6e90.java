/*
 * Decides, for the time-stop source, whether one player may search another and whether the target
 * is told. A search needs the feature and its time-stop option enabled, a searcher at 完全豁免 level
 * and a target whose level reports 需要冻结. Levels are fetched from the exemption system on each
 * call, so results follow the current state.
 */
package com.v2t.puellamagi.system.interaction.impl;

import com.v2t.puellamagi.api.interaction.Iu53efu88abu641cu8eab;
import com.v2t.puellamagi.api.timestop.u65f6u505cu8c41u514du7ea7u522b;
import com.v2t.puellamagi.core.config.u641cu8eabu914du7f6e;
import com.v2t.puellamagi.system.ability.time.timestop.u65f6u505cu8c41u514du7cfbu7edf;

import net.minecraft.world.entity.player.Player;

public class u65f6u505cu641cu8eabu6765u6e90 implements Iu53efu88abu641cu8eab {

    /**
     * This is the sole instance, and the private constructor keeps any other from being created.
     */
    public static final u65f6u505cu641cu8eabu6765u6e90 INSTANCE = new u65f6u505cu641cu8eabu6765u6e90();

    private u65f6u505cu641cu8eabu6765u6e90() {}

    @Override
    public String 获取来源ID() {
        return "puellamagi:time_stop";
    }

    @Override
    public boolean 可被搜身(Player target, Player searcher) {
        // Config gates are checked first, so no exemption lookup happens while searching is
        // disabled.
        if (!u641cu8eabu914du7f6e.是否启用()) return false;

        // 配置：时停时是否允许搜身
        if (!u641cu8eabu914du7f6e.时停时可被搜身()) return false;

        // 搜身者必须完全豁免（视觉豁免不能搜身他人）
        u65f6u505cu8c41u514du7ea7u522b searcherLevel = u65f6u505cu8c41u514du7cfbu7edf.获取豁免级别(searcher);
        if (searcherLevel != u65f6u505cu8c41u514du7ea7u522b.完全豁免) {
            return false;
        }

        // 目标必须被时停影响（冻结状态）
        u65f6u505cu8c41u514du7ea7u522b targetLevel = u65f6u505cu8c41u514du7cfbu7edf.获取豁免级别(target);
        return targetLevel.需要冻结();
    }

    @Override
    public boolean 需要提示被搜身者(Player target) {
        // 仅视觉豁免的目标会收到提示
        if (!u641cu8eabu914du7f6e.是否通知被搜身者()) return false;

        u65f6u505cu8c41u514du7ea7u522b level = u65f6u505cu8c41u514du7cfbu7edf.获取豁免级别(target);
        // This gate checks only the notify option; the general enable flag is not checked here.
        return level == u65f6u505cu8c41u514du7ea7u522b.视觉豁免;
    }

    @Override
    public String 获取提示消息键() {
        return "message.puellamagi.being_searched";
    }
}
