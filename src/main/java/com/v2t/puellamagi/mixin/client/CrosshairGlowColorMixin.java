/*
 * Overrides the team color that Entity.getTeamColor returns. When the m_9236_().m_5776_() check
 * passes and u9009u4e2du76eeu6807u8ffdu8e2au5668.是否选中 accepts the entity, the color becomes the
 * value of u5ba2u6237u7aefu914du7f6e.获取准星发光颜色.
 */
package com.v2t.puellamagi.mixin.client;

import com.v2t.puellamagi.client.u9009u4e2du76eeu6807u8ffdu8e2au5668;
import com.v2t.puellamagi.core.config.u5ba2u6237u7aefu914du7f6e;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class CrosshairGlowColorMixin {

    @Inject(method = "getTeamColor", at = @At("RETURN"), cancellable = true)
    private void puellamagi$crosshairGlowColor(CallbackInfoReturnable<Integer> cir) {
        Entity self = (Entity) (Object) this;
        if (!self.m_9236_().m_5776_()) return;
        // The hook runs at RETURN, so the original color is always computed first. It is replaced
        // only for a selected entity and is otherwise passed through unchanged.
        if (u9009u4e2du76eeu6807u8ffdu8e2au5668.是否选中(self)) {
            cir.setReturnValue(u5ba2u6237u7aefu914du7f6e.获取准星发光颜色());
        }
    }
}
