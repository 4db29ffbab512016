/*
 * Stores per-player boolean settings in an EnumMap keyed by u73a9u5bb6u8bbeu7f6eu9879 and exposes
 * them as a Forge capability. String keys resolve through 按key查找. Unknown keys read as false, and
 * writes to them are refused. Writing to NBT emits every item, while reading overwrites only the
 * items present in the tag.
 */
package com.v2t.puellamagi.system.settings;

import com.v2t.puellamagi.api.settings.Iu73a9u5bb6u8bbeu7f6e;
import com.v2t.puellamagi.api.settings.u73a9u5bb6u8bbeu7f6eu9879;
import com.v2t.puellamagi.core.registry.ModCapabilities;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 玩家设置能力实现。
 *
 * <h3>内部结构</h3>
 * <p>内部用 EnumMap&lt;u73a9u5bb6u8bbeu7f6eu9879, Boolean&gt; 存储每项状态。
 * 未存在的项走 {@link u73a9u5bb6u8bbeu7f6eu9879#获取默认值()} 兜底，旧 NBT 缺少某项时使用默认值。</p>
 *
 * <h3>NBT 结构（保持扁平）</h3>
 * <pre>
 * CompoundTag {
 *   "&lt;key&gt;": true/false,
 *   ...
 * }
 * </pre>
 *
 * <p>修改后由 {@link 玩家设置管理器} 同步给客户端。</p>
 */
public class u73a9u5bb6u8bbeu7f6eu80fdu529b implements Iu73a9u5bb6u8bbeu7f6e,
        ICapabilitySerializable<CompoundTag> {

    /**
     * 内部值表，按 enum 序排列。
     *
     * <p>初始为空：未存储的项在查询时返回该项默认值。</p>
     */
    private final Map<u73a9u5bb6u8bbeu7f6eu9879, Boolean> 值表 = new EnumMap<>(u73a9u5bb6u8bbeu7f6eu9879.class);

    /**
     * The holder always yields this instance, and getCapability hands it out only for 玩家设置能力.
     */
    private final LazyOptional<Iu73a9u5bb6u8bbeu7f6e> holder = LazyOptional.of(() -> this);

    // ==================== Iu73a9u5bb6u8bbeu7f6e 实现 ====================

    @Override
    public boolean 获取布尔(String key) {
        u73a9u5bb6u8bbeu7f6eu9879 项 = u73a9u5bb6u8bbeu7f6eu9879.按key查找(key);
        // An unknown key gives false whatever defaults the known items have.
        if (项 == null) return false;
        return 值表.getOrDefault(项, 项.获取默认值());
    }

    @Override
    public boolean 设置布尔(String key, boolean value) {
        u73a9u5bb6u8bbeu7f6eu9879 项 = u73a9u5bb6u8bbeu7f6eu9879.按key查找(key);
        // A false result means nothing was stored, and 设置布尔并同步 uses it to skip syncing.
        if (项 == null) return false;
        值表.put(项, value);
        return true;
    }

    @Override
    public CompoundTag 写入NBT() {
        CompoundTag tag = new CompoundTag();
        // With nothing set, the tag still gets one entry per enum constant holding its default, so
        // a client receiving it sees every item.
        for (u73a9u5bb6u8bbeu7f6eu9879 项 : u73a9u5bb6u8bbeu7f6eu9879.values()) {
            // 即使未被修改也写入默认值
            tag.m_128379_(项.获取key(), 值表.getOrDefault(项, 项.获取默认值()));
        }
        return tag;
    }

    @Override
    public void 从NBT读取(CompoundTag tag) {
        if (tag == null) return;
        for (u73a9u5bb6u8bbeu7f6eu9879 项 : u73a9u5bb6u8bbeu7f6eu9879.values()) {
            // Only keys the tag contains are read, so an empty tag leaves the map unchanged.
            if (tag.m_128441_(项.获取key())) {
                值表.put(项, tag.m_128471_(项.获取key()));
            }
        }
        // 未出现在 tag 中的项保持原值（不清空）
    }

    // ==================== 自定义工具 ====================

    /** 从另一实例复制全部值。 */
    public void 复制自(u73a9u5bb6u8bbeu7f6eu80fdu529b other) {
        // Clearing first makes this map mirror only the entries other has explicitly, so items
        // other never set fall back to defaults here as well.
        值表.clear();
        值表.putAll(other.值表);
    }

    /** 失效 LazyOptional（生命周期管理）。 */
    public void 失效() {
        // After invalidation, LazyOptional references handed out earlier report the capability as
        // absent.
        holder.invalidate();
    }

    // ==================== ICapabilitySerializable ====================

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        return ModCapabilities.玩家设置能力.orEmpty(cap, holder);
    }

    @Override
    public CompoundTag serializeNBT() {
        return 写入NBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        从NBT读取(nbt);
    }
}
