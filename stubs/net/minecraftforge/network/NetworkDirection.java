// Stand-in for Forge's NetworkDirection (not Forge code): which way a message travels.
package net.minecraftforge.network;

import net.minecraftforge.fml.LogicalSide;

public enum NetworkDirection {
    PLAY_TO_CLIENT, PLAY_TO_SERVER;

    /** The side that receives messages going this way. */
    public LogicalSide getReceptionSide() { return this == PLAY_TO_CLIENT ? LogicalSide.CLIENT : LogicalSide.SERVER; }
}
