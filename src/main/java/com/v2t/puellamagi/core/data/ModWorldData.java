/*
 * Base class for server-wide saved data kept in the overworld's data storage. 获取数据 returns the
 * cached instance for an id. If there is none, it loads one from disk through the load function or
 * creates one with the supplier. Saving calls 写入NBT, but only for data that 标记已修改 has marked
 * dirty.
 */
package com.v2t.puellamagi.core.data;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 世界级持久化存储基类：每个服务器一份，存于主世界的数据存储中。
 */
public abstract class ModWorldData extends SavedData {

    /** 取得（或新建/加载）该 ID 的世界数据。 */
    protected static <T extends ModWorldData> T 获取数据(MinecraftServer server, String id, Supplier<T> 新建, Function<CompoundTag, T> 加载) {
        // Always uses the overworld's storage, so each id has one instance per server whichever
        // dimension calls it.
        return server.m_129783_().m_8895_().m_164861_(加载, 新建, id);
    }

    /** 从 NBT 读取全部内容。 */
    protected abstract void 从NBT加载(CompoundTag tag);

    /** 写出全部内容。 */
    protected abstract CompoundTag 写入NBT();

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // The tag passed in is ignored, and the subclass's returned tag is what gets saved. That
        // tag must therefore hold all of the data.
        return 写入NBT();
    }

    /** 标记为已修改，保存时写出。 */
    public void 标记已修改() {
        // Changes made without this call are not written on save.
        this.m_77762_();
    }
}
