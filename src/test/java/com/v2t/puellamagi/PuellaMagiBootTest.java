/*
 * Boot check for the mod. It starts the example host, then confirms that both mod entity types
 * resolve by registry name to the same objects the mod registered. It also checks that all five
 * mod config files are tracked and that the block-breaking switch reads true.
 */
package com.v2t.puellamagi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.v2t.puellamagi.core.config.u901au7528u914du7f6e;
import com.v2t.puellamagi.core.registry.ModEntities;

import host.ExampleHost;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class PuellaMagiBootTest {

    @Test
    void 模组启动后实体类型与配置均已注册() {
        ExampleHost.start();
        assertEquals(ModEntities.SLASH_WAVE.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("puellamagi", "slash_wave")));
        assertEquals(ModEntities.GUIDED_FALLING_BLOCK.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("puellamagi", "guided_falling_block")));
        // Collects every tracked config file name; the assertion prints this list, so a failure
        // shows which files did load.
        List<String> 文件 = ConfigTracker.INSTANCE.configs().stream().map(c -> c.getFileName()).toList();
        assertTrue(文件.containsAll(List.of("puellamagi-client.toml", "puellamagi-common.toml", "puellamagi-calamity.toml",
                "puellamagi-falling-anvil.toml", "puellamagi-lightning.toml")), 文件.toString());
        assertTrue(u901au7528u914du7f6e.是否允许破坏方块());
    }
}
