/*
 * Injects at the head of MouseHandler.onPress and cancels the call whenever 输入闸门.鼠标是否放行 returns
 * false for the button, action and modifiers.
 */
package com.v2t.puellamagi.mixin.epitaph.client;

import com.v2t.puellamagi.client.input.输入闸门;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 输入闸门（鼠标按钮）：每个按钮事件先问输入闸门，不放行时原版不再处理。
 */
@Mixin(MouseHandler.class)
public class EpitaphInputGateMouseMixin {

    /**
     * Because the hook runs at HEAD and is cancellable, a blocked button skips the whole vanilla
     * method body.
     */
    @Inject(method = "onPress", at = @At("HEAD"), cancellable = true)
    private void puellamagi$gateButton(long window, int button, int action, int modifiers, CallbackInfo ci) {
        if (!输入闸门.鼠标是否放行(button, action, modifiers)) ci.cancel();
    }
}
