package com.v2t.puellamagi.system.replay.input;

import com.v2t.puellamagi.mixin.access.KeyMappingAccessor;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 键盘/鼠标输入归属判定器 — 实时判定，不持久化。
 * <p>判定规则（优先级从高到低）：
 * <ol>
 *   <li>打开容器界面时 → 戏内；打开其他界面时 → 戏外</li>
 *   <li>无界面时按键按所命中 KeyMapping 的分类判定：命中移动/游戏/物品栏/创造 → 戏内；
 *       全部命中都在戏外分类或无命中 → 戏外；其余 → 戏内</li>
 *   <li>无界面时鼠标点击一律戏内</li>
 * </ol>
 * <p>使用 {@link KeyMappingAccessor} 直接访问所有已注册的 KeyMapping。
 */
@OnlyIn(Dist.CLIENT)
public final class 输入归属判定器 {

    /** 戏内分类集合 — 影响游戏世界的 Minecraft 内置按键类别 */
    private static final Set<String> 戏内分类 = Set.of(
            "key.categories.movement",      // 移动
            "key.categories.gameplay",      // 游戏（攻击/放置等）
            "key.categories.inventory",     // 物品栏
            "key.categories.creative"       // 创造模式
    );

    /** 戏外分类集合 — UI控制及系统操作类 */
    private static final Set<String> 戏外分类 = Set.of(
            "key.categories.multiplayer",   // 多人游戏（聊天/Tab列表等）
            "key.categories.ui",            // UI控制（隐藏HUD）
            "key.categories.misc"           // 杂项（截屏等）
    );

    /**
     * Static-only helper; it is never instantiated.
     */
    private 输入归属判定器() {}

    /**
     * 判定键盘事件的输入归属。
     * 有界面打开时按界面类型判定，否则按按键分类判定。
     *
     * @param key      LWJGL 键码（GLFW 常量）
     * @param scanCode 硬件扫描码
     * @return 输入归属
     */
    public static u8f93u5165u5f52u5c5e 判定键盘(int key, int scanCode) {
        // 第一层：界面类型判定
        u8f93u5165u5f52u5c5e 界面归属 = 判定当前界面();
        // The open screen decides first, so a key typed into chat or a chest screen is never
        // classified by its key mapping.
        if (界面归属 != null) {
            return 界面归属;
        }

        // 第二层：按键分类判定 — 遍历所有KeyMapping检测键码匹配
        return 按分类判定(key, scanCode);
    }

    /**
     * 判定鼠标点击事件的输入归属。
     * 有界面打开时按界面类型判定，非界面状态默认戏内（游戏交互）。
     *
     * @param button 鼠标按键索引
     * @return 输入归属
     */
    public static u8f93u5165u5f52u5c5e 判定鼠标(int button) {
        u8f93u5165u5f52u5c5e 界面归属 = 判定当前界面();
        if (界面归属 != null) {
            return 界面归属;
        }
        // 游戏内鼠标点击默认戏内（攻击/放置等）
        return u8f93u5165u5f52u5c5e.戏内;
    }

    /**
     * 判定当前客户端打开的界面类型。
     *
     * @return 如果有界面则返回对应归属，null表示当前无界面（游戏内正常操作）
     */
    @Nullable
    private static u8f93u5165u5f52u5c5e 判定当前界面() {
        // A null screen means nothing is open, and the key-mapping rules apply instead.
        Screen 界面 = Minecraft.m_91087_().f_91080_;
        if (界面 == null) {
            return null;  // 无界面，正常游戏操作阶段
        }

        // AbstractContainerScreen = 容器界面（背包/箱子/工作台等）— 游戏操作界面，戏内
        if (界面 instanceof AbstractContainerScreen) {
            return u8f93u5165u5f52u5c5e.戏内;
        }

        // 其他界面（聊天框/暂停菜单/设置等）— UI控制，戏外
        return u8f93u5165u5f52u5c5e.戏外;
    }

    /**
     * 获取所有已注册的按键映射并按键码匹配，根据分类判定归属。
     * <p>KeyMapping 的 getCategory() 返回分类翻译键（如 key.categories.movement），
     * 与戏内/戏外分类集合直接对比即可归类。
     * <p>分类不在任一集合中的按键映射（如模组注册的）按戏内处理。
     *
     * @param key      LWJGL 键码
     * @param scanCode 硬件扫描码
     * @return 匹配到的按键归属
     */
    private static u8f93u5165u5f52u5c5e 按分类判定(int key, int scanCode) {
        Map<String, KeyMapping> 全部映射 = KeyMappingAccessor.puellamagi$getAll();
        boolean 命中过映射 = false;
        boolean 全部命中都是戏外 = true;

        // One key can be bound to several mappings. Any match in an in-game category returns at
        // once, so the result does not depend on map iteration order.
        for (KeyMapping 映射 : 全部映射.values()) {
            if (映射.m_90832_(key, scanCode)) {
                命中过映射 = true;
                String 分类 = 映射.m_90858_();  // KeyMapping.getCategory()
                if (戏内分类.contains(分类)) {
                    return u8f93u5165u5f52u5c5e.戏内;
                }
                // A category in neither set, such as one a mod registers, makes the result in-game
                // unless an earlier hit already returned.
                if (!戏外分类.contains(分类)) {
                    全部命中都是戏外 = false;
                }
            }
        }

        // 无命中按键映射 → 未识别按键，默认戏外
        // 有命中但全部在戏外集合 → 戏外
        // 有命中且至少一个不在戏外集合也不在戏内集合 → 戏内
        if (!命中过映射) {
            // A key bound to no mapping is treated as out-of-game.
            return u8f93u5165u5f52u5c5e.戏外;
        }
        return 全部命中都是戏外 ? u8f93u5165u5f52u5c5e.戏外 : u8f93u5165u5f52u5c5e.戏内;
    }
}
