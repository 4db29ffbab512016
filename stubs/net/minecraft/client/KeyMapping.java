// Stand-in for Minecraft's net.minecraft.client.KeyMapping (not Minecraft code): a named key with a pressed state and a click counter; all mappings are kept by name.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMapping implements Comparable<KeyMapping> {
    /** Every mapping by name (SRG f_90809_). */
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final String category;
    private int key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name; this.key = keyCode; this.category = category;
        ALL.put(name, this);
    }

    /** Presses or releases every mapping bound to this key code. */
    public static void set(int keyCode, boolean down) { for (KeyMapping k : ALL.values()) if (k.key == keyCode) k.setDown(down); }

    public boolean m_90857_() { return isDown; } // isDown
    /** A press (up → down) counts one click. */
    public void setDown(boolean down) { if (down && !isDown) clickCount++; isDown = down; }
    /** True once for each press not yet consumed. */
    public boolean m_90859_() { if (clickCount == 0) return false; clickCount--; return true; } // consumeClick

    /** getCategory */
    public String m_90858_() { return category; }
    /** matches */
    public boolean m_90832_(int keyCode, int scanCode) { return keyCode != -1 && keyCode == key; }

    @Override public int compareTo(KeyMapping o) {
        int c = category.compareTo(o.category);
        return c != 0 ? c : name.compareTo(o.name);
    }
    @Override public String toString() { return "KeyMapping[" + name + "=" + key + (isDown ? " down" : "") + "]"; }
}
