/*
 * Holds at most one mirror clone in static state. 确保分身 creates it lazily, adds it under a fixed id
 * and points the camera. 刷新相机 picks the camera target from the current perspective. 清除 returns the
 * camera to the player before discarding the entity. Every query method reads the same two static
 * fields.
 */
package com.v2t.puellamagi.client.clone;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 分身驱动器（Clone Controller）——客户端侧管理一个镜像本体的 RemotePlayer 分身实体，
 * 第三人称时把相机目标切到分身上，第一人称时留在本体上。
 */
@OnlyIn(Dist.CLIENT)
public final class u5206u8eabu9a71u52a8u5668 {

    private u5206u8eabu9a71u52a8u5668() {}

    @Nullable
    private static u5206u8eabu5b9eu4f53 当前分身;

    /** 被镜像的本体 UUID */
    @Nullable
    private static UUID 镜像玩家UUID;

    /** 负数假 id——避免和服务端下发的实体 id 撞 */
    private static final int 分身实体ID = -8889;

    /**
     * 幂等地确保分身已添加到客户端世界：已有存活分身时直接返回，否则新建、加入世界并刷新相机。
     */
    public static void 确保分身(LocalPlayer 本体, ClientLevel level) {
        // A held clone whose m_213877_ is false is kept as is, so repeated calls do not stack
        // entities. A clone with m_213877_ true is replaced.
        if (当前分身 != null && !当前分身.m_213877_()) return;
        u5206u8eabu5b9eu4f53 分身 = u5206u8eabu5b9eu4f53.创建镜像(本体, level);
        分身.m_20234_(分身实体ID);
        level.m_104627_(分身实体ID, 分身);
        当前分身 = 分身;
        // Stored only after the add, so 获取镜像玩家UUID is non-null exactly while a clone has been
        // created and not cleared.
        镜像玩家UUID = 本体.m_20148_();

        // The camera is set here only at creation. A later perspective change needs another 刷新相机
        // call.
        刷新相机();
    }

    /**
     * 按当前视角刷新相机目标：第一人称为本体，否则为分身。
     */
    public static void 刷新相机() {
        if (当前分身 == null || 当前分身.m_213877_()) return;
        Minecraft mc = Minecraft.m_91087_();
        boolean 第一人称 = mc.f_91066_.m_92176_().m_90612_();
        // In first person the camera stays on the player. Otherwise it follows the clone.
        mc.m_91118_(第一人称 ? mc.f_91074_ : 当前分身);
    }

    public static boolean 是否活跃() {
        return 当前分身 != null && !当前分身.m_213877_();
    }

    /** 查询某实体是否是我们的分身 */
    public static boolean 是否是当前分身(Entity entity) {
        // Compared by reference, so only this exact instance matches, not another entity built
        // from the same profile.
        return 当前分身 != null && entity == 当前分身;
    }

    /** 获取被镜像的本体 UUID */
    @Nullable
    public static UUID 获取镜像玩家UUID() {
        return 镜像玩家UUID;
    }

    /** 移除分身并把相机切回本体 */
    public static void 清除() {
        // With no clone the camera is left untouched.
        if (当前分身 == null) return;

        // 相机切回本体
        Minecraft mc = Minecraft.m_91087_();
        // The camera moves first, so its target is not left on the entity that is removed next.
        mc.m_91118_(mc.f_91074_);

        ClientLevel level = mc.f_91073_;
        if (level != null) {
            // Removal is by id. With no level, only the fields are reset.
            level.m_171642_(分身实体ID, Entity.RemovalReason.DISCARDED);
        }
        当前分身 = null;
        // Cleared together with the clone, so 获取镜像玩家UUID returns null after 清除.
        镜像玩家UUID = null;
    }
}
