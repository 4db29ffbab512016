// Stand-in for Forge's GuiOverlayManager (not Forge code): the registered HUD overlays in drawing order.
package net.minecraftforge.client.gui.overlay;

import java.util.*;

public final class GuiOverlayManager {
    private static final LinkedList<String> IDS = new LinkedList<>();
    private static final Map<String, IGuiOverlay> OVERLAYS = new HashMap<>();

    static synchronized void addInternal(String id, IGuiOverlay overlay, boolean above) {
        if (OVERLAYS.put(id, overlay) != null) IDS.remove(id);
        if (above) IDS.addLast(id); else IDS.addFirst(id);
    }

    /** Used by RegisterGuiOverlaysEvent. */
    public static void add(String id, IGuiOverlay overlay, boolean above) { addInternal(id, overlay, above); }

    /** Overlays in drawing order (first drawn first). */
    public static synchronized List<IGuiOverlay> getOverlays() {
        List<IGuiOverlay> out = new ArrayList<>();
        for (String id : IDS) out.add(OVERLAYS.get(id));
        return out;
    }
}
