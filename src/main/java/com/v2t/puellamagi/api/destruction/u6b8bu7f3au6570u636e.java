/*
 * Holds the list of destruction cuts for one entity and converts it to and from NBT for saving and
 * to and from a packet buffer for syncing. Both formats reuse each cut's own buffer encoding, so a
 * cut's byte layout is defined only in 破坏切面.
 */
package com.v2t.puellamagi.api.destruction;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;

/**
 * 残缺数据：所有破坏切面的容器。
 * <p>
 * 负责切面的序列化/反序列化（网络包和 NBT 持久化）。
 *
 * @see 破坏切面 切面定义
 */
public class u6b8bu7f3au6570u636e {

    private static final String NBT_切面列表 = "Cuts";

    /**
     * Insertion order is kept, and duplicates with the same cutId are allowed; 按cutId移除 removes
     * all of them at once.
     */
    private final List<破坏切面> 切面列表 = new ArrayList<>();

    /** 添加切面 */
    public void 添加(破坏切面 切面) {
        // Null cuts are dropped silently, so the list never holds null.
        if (切面 != null) 切面列表.add(切面);
    }

    /** 批量添加切面 */
    public void 批量添加(List<破坏切面> 切面集) {
        if (切面集 == null) return;
        for (破坏切面 切面 : 切面集) 添加(切面);
    }

    /** 定向移除指定 cutId 的切面 */
    public boolean 按cutId移除(int cutId) {
        return 切面列表.removeIf(cut -> cut.cutId() == cutId);
    }

    /** 清空所有切面 */
    public void 清空() {
        切面列表.clear();
    }

    /** 获取所有切面（只读视图） */
    public List<破坏切面> 获取所有切面() {
        // Callers cannot modify the list through this view, but it reflects later changes made by
        // this object.
        return Collections.unmodifiableList(切面列表);
    }

    /** 是否为空（无切面） */
    public boolean 是否为空() {
        return 切面列表.isEmpty();
    }

    /**
     * 以 other 的切面替换当前全部切面。
     */
    public void 复制自(u6b8bu7f3au6570u636e other) {
        if (other == null) return;
        切面列表.clear();
        // Cut records are shared with the source rather than copied, and copying from null leaves
        // the current cuts unchanged.
        切面列表.addAll(other.切面列表);
    }

    /** 切面数量 */
    public int 数量() {
        return 切面列表.size();
    }

    /** 写入 NBT（持久化） */
    public CompoundTag 写入NBT() {
        CompoundTag tag = new CompoundTag();
        ListTag 列表 = new ListTag();
        for (破坏切面 cut : 切面列表) {
            // Each cut is encoded into a temporary buffer and stored as a byte array under "Data",
            // so saved data uses the same encoding as the network path.
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            cut.写入(buf);
            byte[] 字节 = new byte[buf.readableBytes()];
            buf.readBytes(字节);
            // The temporary buffer is released once its bytes are copied out.
            buf.release();
            CompoundTag 切面Tag = new CompoundTag();
            切面Tag.m_128382_("Data", 字节);
            列表.add(切面Tag);
        }
        tag.m_128365_(NBT_切面列表, 列表);
        return tag;
    }

    /** 从 NBT 读取（持久化加载） */
    public void 从NBT读取(CompoundTag tag) {
        // Clearing happens before the null check, so reading a null tag leaves the data empty.
        切面列表.clear();
        if (tag == null) return;
        // Type 10 is the NBT compound tag id, so only compound entries are read from the "Cuts"
        // list.
        ListTag 列表 = tag.m_128437_(NBT_切面列表, 10);
        for (int i = 0; i < 列表.size(); i++) {
            CompoundTag 切面Tag = 列表.m_128728_(i);
            byte[] 字节 = 切面Tag.m_128463_("Data");
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(字节));
            try {
                切面列表.add(破坏切面.读取(buf));
            } finally {
                buf.release();
            }
        }
    }

    /** 写入网络包缓冲区 */
    public void 写入网络(FriendlyByteBuf buf) {
        // A count prefix is written first, and 读取网络 reads that count and then exactly that many
        // cuts in the same order.
        buf.m_130130_(切面列表.size());
        for (破坏切面 cut : 切面列表) {
            cut.写入(buf);
        }
    }

    /** 从网络包缓冲区读取 */
    public static u6b8bu7f3au6570u636e 读取网络(FriendlyByteBuf buf) {
        u6b8bu7f3au6570u636e 数据 = new u6b8bu7f3au6570u636e();
        int 数量 = buf.m_130242_();
        for (int i = 0; i < 数量; i++) {
            数据.切面列表.add(破坏切面.读取(buf));
        }
        return 数据;
    }
}
