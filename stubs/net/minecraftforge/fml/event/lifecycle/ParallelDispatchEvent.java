// Stand-in for Forge's ParallelDispatchEvent (not Forge code): setup event whose enqueued work runs at once.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
}
