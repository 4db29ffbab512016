// Stand-in for Forge's RegisterGuiOverlaysEvent (not Forge code): mod-bus event where HUD overlays are registered.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    /** Drawn after every other overlay. */
    public void registerAboveAll(String id, IGuiOverlay overlay) { GuiOverlayManager.add(id, overlay, true); }
}
