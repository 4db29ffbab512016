/*
 * Makes Entity.isCurrentlyGlowing report true for any entity that
 * u9009u4e2du76eeu6807u8ffdu8e2au5668.是否选中 accepts. It uses the same side check and selection test
 * as CrosshairGlowColorMixin, which supplies the glow color.
 */
package com.v2t.puellamagi.mixin.client;

import com.v2t.puellamagi.client.u9009u4e2du76eeu6807u8ffdu8e2au5668;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 准星指向实体发光。
 */
@Mixin(Entity.class)
public abstract class CrosshairGlowMixin {

    @Inject(method = "isCurrentlyGlowing", at = @At("RETURN"), cancellable = true)
    private void puellamagi$crosshairGlow(CallbackInfoReturnable<Boolean> cir) {
        // An entity that already glows keeps its true result, so the selection lookup only runs
        // for entities that would otherwise report false.
        if (cir.getReturnValueZ()) return;
        Entity self = (Entity) (Object) this;
        if (!self.m_9236_().m_5776_()) return;
        if (u9009u4e2du76eeu6807u8ffdu8e2au5668.是否选中(self)) {
            cir.setReturnValue(true);
        }
    }
}
