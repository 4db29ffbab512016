package com.v2t.puellamagi.client.clone;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 分身实体（Clone Body）——一个"真人皮肤的远程玩家实体"，用来模拟本体的外观。
 *
 * 皮肤来源：
 *   构造时绑定一个"皮肤来源 UUID"，m_108558_ 按它查 PlayerInfo 取皮肤；
 *   查不到 PlayerInfo 时由父类退回默认皮肤。
 *
 * 本类不负责把自己加进世界——添加/移除交给调用方。
 */
@OnlyIn(Dist.CLIENT)
public class u5206u8eabu5b9eu4f53 extends RemotePlayer {

    /** 皮肤来源 UUID——从这里查 PlayerInfo 取皮肤 */
    private final UUID 皮肤来源UUID;

    /** 虚影恒定 alpha（0~1） */
    public static final float 虚影透明度 = 0.35f;

    /** 虚影模式开关，默认 false（实体化） */
    private boolean 虚影模式 = false;

    /** 皮肤用 PlayerInfo 缓存——懒加载，避免反复查表 */
    @Nullable
    private PlayerInfo 缓存玩家信息;

    /**
     * @param level 本体当前所在 ClientLevel
     * @param profile 分身使用的 GameProfile
     * @param 皮肤来源UUID 用于查 PlayerInfo 取皮肤的玩家 UUID
     */
    public u5206u8eabu5b9eu4f53(ClientLevel level, GameProfile profile, UUID 皮肤来源UUID) {
        super(level, profile);
        this.皮肤来源UUID = 皮肤来源UUID;
        this.f_19794_ = true;  // noPhysics——穿墙
        this.m_20242_(true);  // 无重力
    }

    /**
     * 从本体 AbstractClientPlayer 创建一个【外观镜像】分身：复制档案属性（皮肤）、位置朝向和装备。
     *
     * @param 源玩家 本体（必须是 AbstractClientPlayer，供 PlayerRenderer 查皮肤）
     * @param level  当前客户端世界
     */
    public static u5206u8eabu5b9eu4f53 创建镜像(AbstractClientPlayer 源玩家, ClientLevel level) {
        GameProfile 源档案 = 源玩家.m_36316_();
        // The clone gets a fresh random UUID, but the name and every profile property are copied
        // one by one, so the skin data travels with the new profile.
        GameProfile 分身档案 = new GameProfile(UUID.randomUUID(), 源档案.getName());
        for (Property 属性 : 源档案.getProperties().values()) {
            分身档案.getProperties().put(属性.getName(), 属性);
        }

        // The skin lookup is keyed by the source player's UUID, not by the random UUID given to
        // the clone's profile.
        u5206u8eabu5b9eu4f53 分身 = new u5206u8eabu5b9eu4f53(level, 分身档案, 源玩家.m_20148_());

        // 同坐标零偏移——位置已由调用方决定
        分身.m_7678_(源玩家.m_20185_(), 源玩家.m_20186_(), 源玩家.m_20189_(),
                源玩家.m_146908_(), 源玩家.m_146909_());
        分身.m_5618_(源玩家.f_20883_);
        分身.m_5616_(源玩家.m_6080_());

        // 装备拷贝——让分身带上相同的盔甲/持物
        for (EquipmentSlot 槽 : EquipmentSlot.values()) {
            分身.m_8061_(槽, 源玩家.m_6844_(槽).m_41777_());
        }
        return 分身;
    }

    /**
     * 按皮肤来源 UUID 查 PlayerInfo 并缓存；查不到时返回 null，由父类退回默认皮肤。
     */
    @Override
    @Nullable
    protected PlayerInfo m_108558_() {
        // The cache is filled only by a non-null result. While there is no connection, or the
        // lookup returns null, every call queries again.
        if (缓存玩家信息 == null) {
            ClientPacketListener connection =
                    Minecraft.m_91087_().m_91403_();
            if (connection != null) {
                缓存玩家信息 = connection.m_104949_(皮肤来源UUID);
            }
        }
        return 缓存玩家信息;
    }

    /** 激活虚影视觉 */
    public void 设为虚影() {
        this.虚影模式 = true;
    }

    /** 查询当前是否为虚影模式 */
    public boolean 是否虚影() {
        return 虚影模式;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }
}
