/*
 * Holds six static Capability handles. Each is looked up from CapabilityManager by the generic
 * type of an anonymous CapabilityToken. Code elsewhere, such as the settings sync packet's
 * handler, reaches an entity's capability data through these fields.
 */
package com.v2t.puellamagi.core.registry;

import com.v2t.puellamagi.api.Iu53efu53d8u8eab;
import com.v2t.puellamagi.api.contract.Iu5951u7ea6;
import com.v2t.puellamagi.api.destruction.Iu6b8bu7f3au80fdu529b;
import com.v2t.puellamagi.api.settings.Iu73a9u5bb6u8bbeu7f6e;
import com.v2t.puellamagi.api.soulgem.Iu6c61u6d4au5ea6;
import com.v2t.puellamagi.system.skill.技能能力;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

/**
 * 模组 Capability 注册入口。
 *
 * <p>包含：变身、技能、契约、污浊度、残缺、玩家设置。
 */
public class ModCapabilities {

    /**
     * The empty braces make an anonymous subclass, so the generic type survives erasure and
     * CapabilityManager can tell the tokens apart.
     */
    public static final Capability<Iu53efu53d8u8eab> 变身能力 = CapabilityManager.get(new CapabilityToken<Iu53efu53d8u8eab>() {});
    /**
     * The field shares its name with the type 技能能力. This still compiles because Java keeps type
     * names and variable names apart.
     */
    public static final Capability<技能能力> 技能能力 = CapabilityManager.get(new CapabilityToken<技能能力>() {});
    public static final Capability<Iu5951u7ea6> 契约能力 = CapabilityManager.get(new CapabilityToken<Iu5951u7ea6>() {});
    public static final Capability<Iu6c61u6d4au5ea6> 污浊度能力 = CapabilityManager.get(new CapabilityToken<Iu6c61u6d4au5ea6>() {});

    /** 残缺状态能力 */
    public static final Capability<Iu6b8bu7f3au80fdu529b> 残缺能力 = CapabilityManager.get(new CapabilityToken<Iu6b8bu7f3au80fdu529b>() {});

    /** 玩家设置能力 */
    public static final Capability<Iu73a9u5bb6u8bbeu7f6e> 玩家设置能力 = CapabilityManager.get(new CapabilityToken<Iu73a9u5bb6u8bbeu7f6e>() {});
}
