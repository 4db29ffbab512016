package com.v2t.puellamagi.api.settings;

/**
 * 设置项枚举
 * <p>
 * 定义所有可用的玩家设置项，包括默认值和相关权限要求
 */
public enum u73a9u5bb6u8bbeu7f6eu9879 {

    /**
     * 友伤
     * 默认: false
     */
    友伤("friendlyFire", false, false),

    /**
     * 时停觉醒
     * 默认: true
     */
    时停觉醒("timestopAwakening", true, false),

    /**
     * 锁定时是否跳过队友
     * 默认: true
     */
    锁定跳过队友("lockOnSkipTeammate", true, false),

    /**
     * 允许队友搜身
     * 默认: false
     */
    允许队友搜身("allowTeammateSearch", false, false),

    // ========== UI 显示设置 ==========

    /**
     * 显示队友头像
     * 默认: true
     */
    显示队友头像("showTeammateAvatar", true, false),

    /**
     * 准星发光效果（准星选中的生物发光）
     * 默认: true
     */
    准星发光("crosshairGlow", true, false),

    /**
     * HUD 中显示灾厄标记
     * 需要灾厄权限
     * 默认: true
     */
    灾厄标记HUD("calamityMarkHud", true, true),

    /**
     * 灾厄标记是否可挂在队友身上
     * 需要灾厄权限
     * 默认: false
     */
    灾厄标记可挂队友("calamityMarkTeammate", false, true);

    /**
     * The key is used both for storage and for translation. 按key查找 returns the first exact match,
     * so keys must stay unique across constants or later ones can never be found.
     */
    private final String key;
    private final boolean defaultValue;
    private final boolean requiresCalamityPermission;

    u73a9u5bb6u8bbeu7f6eu9879(String key, boolean defaultValue, boolean requiresCalamityPermission) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.requiresCalamityPermission = requiresCalamityPermission;
    }

    /**
     * 获取设置键（用于存储和翻译）
     */
    public String 获取key() {
        return key;
    }

    /**
     * 获取默认值
     */
    public boolean 获取默认值() {
        return defaultValue;
    }

    /**
     * 是否需要灾厄权限
     */
    public boolean 是否需要灾厄权限() {
        return requiresCalamityPermission;
    }

    /**
     * 获取翻译键
     */
    public String 获取翻译键() {
        // For example, 准星发光 yields "gui.puellamagi.settings.crosshairGlow".
        return "gui.puellamagi.settings." + key;
    }

    /**
     * 根据键查找设置项
     *
     * @param key 设置键
     * @return 设置项，如果不存在返回null
     */
    public static u73a9u5bb6u8bbeu7f6eu9879 按key查找(String key) {
        // This is a linear scan over all constants. An unknown or null key returns null, and
        // callers must handle that.
        for (u73a9u5bb6u8bbeu7f6eu9879 setting : values()) {
            if (setting.key.equals(key)) {
                return setting;
            }
        }
        return null;
    }
}
