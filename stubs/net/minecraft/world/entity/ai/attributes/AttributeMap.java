// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap (not Minecraft code): the attribute instances of one entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeInstance add(Attribute a, double base) {
        AttributeInstance i = new AttributeInstance(a, base);
        instances.put(a, i);
        return i;
    }

    @Nullable public AttributeInstance getInstance(Attribute a) { return instances.get(a); }

    public double getValue(Attribute a) {
        AttributeInstance i = instances.get(a);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + a);
        return i.m_22135_();
    }

    /**
     * Returns every instance, unlike Minecraft, which returns only client-syncable attributes.
     */
    public Collection<AttributeInstance> m_22170_() { return new ArrayList<>(instances.values()); } // getSyncableAttributes
}
