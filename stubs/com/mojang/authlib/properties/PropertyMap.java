// Stand-in for authlib's com.mojang.authlib.properties.PropertyMap (not authlib code): a name -> properties multimap.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PropertyMap {
    private final Map<String, List<Property>> map = new LinkedHashMap<>();

    public boolean put(String key, Property value) { return map.computeIfAbsent(key, k -> new ArrayList<>()).add(value); }

    public Collection<Property> values() { // a snapshot, so callers may put while iterating another map
        List<Property> all = new ArrayList<>();
        map.values().forEach(all::addAll);
        return all;
    }
}
