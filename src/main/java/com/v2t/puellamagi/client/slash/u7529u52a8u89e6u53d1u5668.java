/*
 * Watches how fast the camera turns while the slash skill is enabled and turns a quick swing into
 * a slash request. Each tick compares the current look direction with last tick's. While the angle
 * per tick is at or above the threshold, the swing's start is held and per-tick deltas are pushed
 * to the trail renderer. The first slower tick ends the swing: the start and the last fast
 * direction become a launch direction, cut angle and sweep angle, which are sent to the server.
 * All state lives in static fields that carry over between ticks, and 清除 resets it.
 */
package com.v2t.puellamagi.client.slash;

import com.v2t.puellamagi.client.客户端技能开启缓存;
import com.v2t.puellamagi.core.network.packets.c2s.u65a9u51fbu8bf7u6c42u5305;
import com.v2t.puellamagi.system.ability.slash.u6247u9762u68c0u6d4bu5668;
import com.v2t.puellamagi.system.ability.slash.u65a9u51fbu6280u80fd;
import com.v2t.puellamagi.util.u7f51u7edcu5de5u5177;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 甩动触发器 — 斩击开启时每客户端 tick 测视角转速；达到阈值为甩动，甩动结束时向服务端请求斩击。
 */
@OnlyIn(Dist.CLIENT)
public final class u7529u52a8u89e6u53d1u5668 {

    /** 甩动速度阈值（度/tick） */
    private static final float 速度阈值 = 15.0f;

    private static Vec3 上次方向 = null;
    private static float 上次Yaw, 上次Pitch;
    /** 甩动起点；null 表示不在甩动中 */
    private static Vec3 起始方向 = null;
    private static float 起始Yaw, 起始Pitch;

    private u7529u52a8u89e6u53d1u5668() {}

    /** 本机玩家的斩击技能是否开启 */
    public static boolean 是否激活() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player != null && 客户端技能开启缓存.是否开启(player.m_20148_(), u65a9u51fbu6280u80fd.ID);
    }

    /** 视为甩动的转速（度/tick） */
    public static float 获取速度阈值() {
        return 速度阈值;
    }

    /** 客户端每 tick 调用 */
    public static void tick() {
        if (!是否激活()) {
            // Resets only when state is still present, so later disabled ticks return at once.
            if (上次方向 != null) 清除();
            return;
        }
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        Vec3 方向 = player.m_20154_();
        float yaw = player.m_146908_();
        float pitch = player.m_146909_();
        // The first tick after a reset has no previous direction, so its speed is 0 and no swing
        // can start on that tick.
        float 速度 = 上次方向 == null ? 0 : 夹角(上次方向, 方向);
        if (速度 >= 速度阈值) {
            if (起始方向 == null) {
                // The swing begins at the previous tick's direction, the one before the first fast
                // step, together with that tick's yaw and pitch.
                起始方向 = 上次方向;
                起始Yaw = 上次Yaw;
                起始Pitch = 上次Pitch;
            }
            // Sends this tick's raw yaw and pitch deltas plus the angular speed to the trail
            // renderer.
            u65a9u51fbu62d6u5f71u6e32u67d3u5668.推送数据(yaw - 上次Yaw, pitch - 上次Pitch, 速度);
        } else if (起始方向 != null) {
            // 甩动止于上一 tick 的朝向
            发送(构建(起始方向, 上次方向));
            // Clearing the start lets the next fast tick begin a new swing. The trail start point
            // is reset to match.
            起始方向 = null;
            u65a9u51fbu62d6u5f71u6e32u67d3u5668.重置起点();
        }
        上次方向 = 方向;
        上次Yaw = yaw;
        上次Pitch = pitch;
    }

    /** 清掉拖影与未完成的甩动（关闭、登出时） */
    public static void 清除() {
        上次方向 = null;
        起始方向 = null;
        u65a9u51fbu62d6u5f71u6e32u67d3u5668.清除全部();
    }

    /** 发射方向取起止朝向的中线，划线角度为起止夹角，切割角度为甩动方向在发射方向截面上的角度 */
    private static u7529u52a8u6570u636e 构建(Vec3 起, Vec3 止) {
        // Normalising the sum of two unit vectors gives their bisector. For example, start (1,0,0)
        // and end (0,0,1) give about (0.707, 0, 0.707).
        Vec3 发射方向 = 起.m_82549_(止).m_82541_();
        // Swing vector from the start direction to the end direction.
        Vec3 甩动 = 止.m_82546_(起);
        // 切割角度 0 时的横向、纵向轴
        Vec3[] 基准 = u6247u9762u68c0u6d4bu5668.计算切割方向(发射方向, 0);
        // atan2 of the swing's components on the two reference axes gives the cut angle in
        // radians. A swing purely along 基准[0] gives 0, and one purely along 基准[1] gives π/2.
        float 切割角度 = (float) Math.atan2(甩动.m_82526_(基准[1]), 甩动.m_82526_(基准[0]));
        // The end yaw and pitch are last tick's values, because 构建 runs before the current tick's
        // values are stored.
        return new u7529u52a8u6570u636e(发射方向, 切割角度, 夹角(起, 止), 起始Yaw, 起始Pitch, 上次Yaw, 上次Pitch);
    }

    private static void 发送(u7529u52a8u6570u636e 数据) {
        u7f51u7edcu5de5u5177.发送给服务端(new u65a9u51fbu8bf7u6c42u5305(数据.获取发射方向(), 数据.获取切割角度(), 数据.获取划线角度()));
    }

    /** 两单位向量夹角（度） */
    private static float 夹角(Vec3 a, Vec3 b) {
        // Clamping the dot product to [-1, 1] keeps acos from returning NaN when rounding pushes
        // it slightly past 1. A dot of 0.5 gives 60 degrees.
        return (float) Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, a.m_82526_(b)))));
    }
}
