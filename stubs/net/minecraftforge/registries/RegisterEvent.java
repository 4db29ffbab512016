// Stand-in for Forge's RegisterEvent (not Forge code): mod-bus event during which DeferredRegisters create their entries.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
