// Stand-in for Forge's NetworkDirection (not Forge code): which way a message travels.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_CLIENT, PLAY_TO_SERVER;
}
