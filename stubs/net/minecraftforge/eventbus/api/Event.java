// Stand-in for Forge's net.minecraftforge.eventbus.api.Event (not Forge code): base of every posted event, with a cancel flag.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean cancel) { canceled = cancel; }
}
