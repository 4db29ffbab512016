// Stand-in for Forge's CapabilityManager (not Forge code): one Capability object per type name.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public final class CapabilityManager {
    private static final Map<String, Capability<?>> CAPS = new HashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> token) { return lookup(token.getType()); }

    @SuppressWarnings("unchecked")
    static synchronized <T> Capability<T> lookup(String name) {
        return (Capability<T>) CAPS.computeIfAbsent(name, Capability::new);
    }
}
