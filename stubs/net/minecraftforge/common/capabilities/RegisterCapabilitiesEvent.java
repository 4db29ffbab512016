// Stand-in for Forge's RegisterCapabilitiesEvent (not Forge code): mod-bus event where capability types are registered.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> type) {
        CapabilityManager.lookup(type.getName()).markRegistered();
    }
}
