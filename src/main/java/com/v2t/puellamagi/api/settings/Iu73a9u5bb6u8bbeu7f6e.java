package com.v2t.puellamagi.api.settings;

import net.minecraft.nbt.CompoundTag;

/**
 * 设置持有者接口
 * <p>
 * 用于实体和NBT存储的设置访问
 */
public interface Iu73a9u5bb6u8bbeu7f6e {

    // ========== 获取设置 ==========

    /**
     * 获取布尔类型设置值
     *
     * @param key 设置键
     * @return 设置值
     */
    boolean 获取布尔(String key);

    // ========== 设置设置 ==========

    /**
     * 设置布尔类型设置值
     *
     * @param key   设置键
     * @param value 新值
     * @return 是否成功
     */
    boolean 设置布尔(String key, boolean value);

    // ========== 序列化 ==========

    /**
     * 序列化到NBT
     *
     * @return NBT标签
     */
    CompoundTag 写入NBT();

    /**
     * 从NBT反序列化
     *
     * @param tag NBT标签
     */
    void 从NBT读取(CompoundTag tag);
}
