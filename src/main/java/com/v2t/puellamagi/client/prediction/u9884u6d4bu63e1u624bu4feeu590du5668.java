/*
 * Remembers the largest sequence number carried by intercepted client-to-server packets, so it can
 * be taken out later. Only use-item-on, use-item and player-action packets carry one; other
 * packets are ignored. Taking the value resets it, so each recorded number is handed out once.
 */
package com.v2t.puellamagi.client.prediction;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 预测握手修复器
 * <p>
 * 记录被拦截的 C2S 包所携带的预测序号（取最大值），
 * 供之后取出并修复。
 */
@OnlyIn(Dist.CLIENT)
public final class u9884u6d4bu63e1u624bu4feeu590du5668 {

    private u9884u6d4bu63e1u624bu4feeu590du5668() {}

    /** 表示没有序号 */
    private static final int 无序号 = -1;
    /** 被拦截包携带的最大序号 */
    private static int 待修复序号 = 无序号;

    // ------------------------------------------------------------------
    //  登记
    // ------------------------------------------------------------------

    /**
     * 登记一个被拦截的包。
     * 只处理携带序号的 3 种包：得到的序号取 max。
     */
    public static void 登记被拦包(Packet<?> packet) {
        int 序号 = 从包提取序号(packet);
        // Any negative value, including the sentinel for unsupported packet types, is treated as
        // no sequence.
        if (序号 < 0) return;
        // 取 max
        if (序号 > 待修复序号) {
            待修复序号 = 序号;
        }
    }

    private static int 从包提取序号(Packet<?> packet) {
        if (packet instanceof ServerboundUseItemOnPacket p) return p.m_238008_();
        if (packet instanceof ServerboundUseItemPacket p) return p.m_238013_();
        if (packet instanceof ServerboundPlayerActionPacket p) return p.m_237987_();
        return 无序号;
    }

    // ------------------------------------------------------------------
    //  消费
    // ------------------------------------------------------------------

    /**
     * 取出登记的序号（取后清空）。
     *
     * @return 序号；{@link #无序号} 表示当前无可修复项
     */
    public static int 取出待修复序号() {
        // Read then reset, so a second call with nothing registered in between returns -1.
        int 序号 = 待修复序号;
        待修复序号 = 无序号;
        return 序号;
    }

    /** 清空 */
    public static void 清除() {
        待修复序号 = 无序号;
    }
}
