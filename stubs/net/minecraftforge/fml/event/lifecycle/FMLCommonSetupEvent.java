// Stand-in for Forge's FMLCommonSetupEvent (not Forge code): common setup, posted on the mod bus by ModLoader.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
