// Stand-in for Forge's RegisterKeyMappingsEvent (not Forge code): mod-bus event where key mappings are registered.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegisterKeyMappingsEvent extends Event {
    /** Every mapping registered through any RegisterKeyMappingsEvent, in order. */
    public static final List<KeyMapping> REGISTERED = Collections.synchronizedList(new ArrayList<>());

    public void register(KeyMapping key) {
        if (!REGISTERED.contains(key)) REGISTERED.add(key);
    }
}
