/*
 * Injects at the head of KeyboardHandler.keyPress and cancels the call whenever 输入闸门.键盘是否放行
 * returns false for the key, scan code, action and modifiers.
 */
package com.v2t.puellamagi.mixin.epitaph.client;

import com.v2t.puellamagi.client.input.输入闸门;

import net.minecraft.client.KeyboardHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 输入闸门（键盘）：每个按键事件先问输入闸门，不放行时原版不再处理。
 */
@Mixin(KeyboardHandler.class)
public class EpitaphInputGateKeyboardMixin {

    /**
     * Because the hook runs at HEAD and is cancellable, a blocked key skips the whole vanilla
     * method body.
     */
    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
    private void puellamagi$gateKey(long window, int key, int scanCode, int action, int modifiers, CallbackInfo ci) {
        if (!输入闸门.键盘是否放行(key, scanCode, action, modifiers)) ci.cancel();
    }
}
