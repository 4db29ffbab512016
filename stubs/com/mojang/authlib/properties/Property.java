// Stand-in for authlib's com.mojang.authlib.properties.Property (not authlib code): a named (optionally signed) profile value.
package com.mojang.authlib.properties;

public class Property {
    private final String name, value;

    public Property(String name, String value) { this.name = name; this.value = value; }

    public String getName() { return name; }

    @Override public String toString() { return "Property[" + name + "=" + value + "]"; }
}
