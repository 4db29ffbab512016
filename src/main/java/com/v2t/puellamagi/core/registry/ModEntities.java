/*
 * Declares entity types under the puellamagi namespace. A DeferredRegister holds lazy suppliers
 * for the slash_wave and guided_falling_block types. register attaches it to an event bus, so the
 * suppliers run during registration.
 */
package com.v2t.puellamagi.core.registry;

import com.v2t.puellamagi.system.ability.calamity.entity.GuidedFallingBlockEntity;
import com.v2t.puellamagi.system.ability.slash.u65a9u51fbu6ce2u5b9eu4f53;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 实体注册表。
 *
 * <p>负责注册 puellamagi 的实体类型。
 */
public class ModEntities {

    /**
     * Each supplier builds its type with MobCategory.MISC and an id string equal to its registry
     * path. Besides the entity class, the two types differ in box size and tracking range: 0.25
     * versus 0.98, and 8 versus 10.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "puellamagi");

    /** 剑气波实体。 */
    public static final RegistryObject<EntityType<u65a9u51fbu6ce2u5b9eu4f53>> SLASH_WAVE =
        ENTITIES.register("slash_wave", () ->
            EntityType.Builder.<u65a9u51fbu6ce2u5b9eu4f53>m_20704_(u65a9u51fbu6ce2u5b9eu4f53::new, MobCategory.MISC)
                .m_20699_(0.25F, 0.25F)  ///< 小碰撞箱
                .m_20702_(8)  ///< 追踪范围
                .m_20717_(1)  ///< 每 tick 更新
                .m_20712_("slash_wave")
        );

    /** 导向落体实体。 */
    public static final RegistryObject<EntityType<GuidedFallingBlockEntity>> GUIDED_FALLING_BLOCK =
        ENTITIES.register("guided_falling_block", () ->
            EntityType.Builder.<GuidedFallingBlockEntity>m_20704_(GuidedFallingBlockEntity::new, MobCategory.MISC)
                .m_20699_(0.98F, 0.98F)
                .m_20702_(10)
                .m_20717_(1)
                .m_20712_("guided_falling_block")
        );

    /** 注册到Forge事件总线 */
    public static void register(IEventBus eventBus) {
        // This must run on the mod event bus before registration fires. Until then, the
        // RegistryObject fields hold no value.
        ENTITIES.register(eventBus);
    }
}
