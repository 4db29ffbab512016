package com.v2t.puellamagi.api.destruction;

/**
 * 残缺能力：管理实体的累积破坏切面。
 *
 * @see 残缺数据 切面集合
 * @see 破坏切面 切面定义
 */
public interface Iu6b8bu7f3au80fdu529b {

    /** 获取当前破坏数据 */
    u6b8bu7f3au6570u636e 获取残缺数据();

    /**
     * 添加一条破坏切面。
     * @param cut 切面定义
     */
    void 添加破坏切面(破坏切面 cut);

    /**
     * 移除 cutId 匹配的切面。
     * @param cutId 切面 cutId
     * @return 是否有成功移除
     */
    boolean 按cutId移除(int cutId);

    /** 清空全部破坏 */
    void 清空();

    /** 是否处于被破坏状态 */
    boolean 是否被破坏();

    /**
     * 从另一个残缺能力复制破坏状态。
     */
    void 复制自(Iu6b8bu7f3au80fdu529b other);
}
