package com.v2t.puellamagi.api;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * 能力接口：契约的固有能力，有激活/失效生命周期、派生技能与存档数据。
 */
public interface IAbility {

    /** 能力ID */
    ResourceLocation 获取ID();

    /** 显示名称 */
    Component 获取名称();

    /** 描述 */
    Component 获取描述();

    /** 激活时回调 */
    void 激活时(Player player);

    /** 失效时回调 */
    void 失效时(Player player);

    /** 每 tick 回调（服务端） */
    void tick(Player player);

    /** 是否已激活 */
    boolean 是否激活();

    /** 派生技能（契约时填入空槽） */
    List<I技能> 获取派生技能();

    /** 存档数据 */
    CompoundTag 保存数据();

    /** 读取存档数据 */
    void 加载数据(CompoundTag tag);
}
