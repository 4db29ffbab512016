package com.v2t.puellamagi.mixin.access;

import java.util.Map;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {

    /**
     * Static accessor of KeyMapping's name-keyed ALL map; the mixin fills the body in at load time.
     */
    @Accessor("ALL")
    static Map<String, KeyMapping> puellamagi$getAll() {
        throw new AssertionError();
    }
}
