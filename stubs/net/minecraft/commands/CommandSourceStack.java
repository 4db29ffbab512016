// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (not Minecraft code): who runs a command, where, and where its output goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final Entity entity;
    private final Vec3 position;
    private final ServerLevel level;
    private final Consumer<Component> output;

    /** entity may be a client player for client commands; server and level may then be null. */
    public CommandSourceStack(Entity entity, Vec3 position, MinecraftServer server, ServerLevel level, Consumer<Component> output) {
        this.entity = entity;
        this.position = position;
        this.level = level;
        this.output = output == null ? c -> {} : output;
    }

    /** sendSuccess: passes the message to the output. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) { output.accept(message.get()); }

    /** sendFailure: the message in red. */
    public void m_81352_(Component message) {
        output.accept(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    /** getEntity (nullable). */
    public Entity m_81373_() { return entity; }

    /** getPlayerOrException. */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** getLevel. */
    public ServerLevel m_81372_() { return level; }

    /** getPosition. */
    public Vec3 m_81371_() { return position; }
}
