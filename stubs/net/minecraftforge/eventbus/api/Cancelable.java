// Stand-in for Forge's @Cancelable (not Forge code): marks events whose setCanceled(true) is allowed.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface Cancelable {}
