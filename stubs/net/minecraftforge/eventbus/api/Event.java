// Stand-in for Forge's net.minecraftforge.eventbus.api.Event (not Forge code): base of every posted event, with a cancel flag.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;
    private Result result = Result.DEFAULT;

    public enum Result { DENY, DEFAULT, ALLOW }

    /** True when the class carries @Cancelable. */
    public boolean isCancelable() { return getClass().isAnnotationPresent(Cancelable.class); }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (cancel && !isCancelable())
            throw new UnsupportedOperationException("Event is not cancelable: " + getClass().getName());
        canceled = cancel;
    }

    public Result getResult() { return result; }
    public void setResult(Result value) { result = value; }
}
