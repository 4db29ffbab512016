// Stand-in for Forge's FMLClientSetupEvent (not Forge code): client setup, posted on the mod bus by ModLoader.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
