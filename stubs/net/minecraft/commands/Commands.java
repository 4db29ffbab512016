// Stand-in for Minecraft's net.minecraft.commands.Commands (not Minecraft code): the server command dispatcher with /summon and /tp, plus RegisterCommandsEvent.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Registers the host's own commands, then lets mods add theirs through RegisterCommandsEvent. */
    public Commands() {
        // Only /summon and /tp are registered, where Minecraft registers its full command set
        // here.
        registerSummon();
        registerTeleport();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs "/cmd args" (leading slash optional); failures go to the source in red and return 0. */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        String cmd = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(cmd, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
            return 0;
        }
    }

    // /summon TYPE [X Y Z]
    private void registerSummon() {
        // Coordinates are plain doubles, so relative forms like ~ fail to parse, and no permission
        // or NBT argument exists, unlike Minecraft's /summon.
        dispatcher.register(m_82127_("summon").then(m_82129_("entity", ResourceLocationArgument.m_106984_())
                .executes(ctx -> summon(ctx, ctx.getSource().m_81371_()))
                .then(m_82129_("x", DoubleArgumentType.doubleArg()).then(m_82129_("y", DoubleArgumentType.doubleArg())
                        .then(m_82129_("z", DoubleArgumentType.doubleArg()).executes(ctx -> summon(ctx, pos(ctx))))))));
    }

    // /tp X Y Z (moves the source entity)
    private void registerTeleport() {
        // Only the X Y Z form exists, moving the source itself, whereas Minecraft's /tp also takes
        // targets and relative coordinates.
        dispatcher.register(m_82127_("tp").then(m_82129_("x", DoubleArgumentType.doubleArg()).then(m_82129_("y", DoubleArgumentType.doubleArg())
                .then(m_82129_("z", DoubleArgumentType.doubleArg()).executes(this::teleport)))));
    }

    private static Vec3 pos(CommandContext<CommandSourceStack> ctx) {
        return new Vec3(DoubleArgumentType.getDouble(ctx, "x"), DoubleArgumentType.getDouble(ctx, "y"), DoubleArgumentType.getDouble(ctx, "z"));
    }

    private int summon(CommandContext<CommandSourceStack> ctx, Vec3 at) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        ResourceLocation id = ResourceLocationArgument.m_107011_(ctx, "entity");
        ServerLevel level = src.m_81372_();
        if (level == null) throw new CommandSyntaxException("No level to summon in");
        initVanillaTypes();
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        if (type == null) throw new CommandSyntaxException("Unknown entity type: " + id);
        // Mobs get no finalizeSpawn and the position is not checked against spawnable bounds,
        // unlike Minecraft's summon.
        Entity e = type.m_20615_(level);
        if (e == null) throw new CommandSyntaxException("Unable to summon entity " + id);
        e.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0F, 0.0F);
        level.m_7967_(e);
        src.m_288197_(() -> Component.m_237113_("Summoned new " + id + " (id " + e.m_19879_() + ")"), true);
        return 1;
    }

    /** EntityType's static initialiser registers the vanilla types. */
    private static void initVanillaTypes() {
        try {
            Class.forName(EntityType.class.getName(), true, EntityType.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private int teleport(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        Entity e = src.m_81373_();
        if (e == null) throw new CommandSyntaxException("An entity is required to run this command here");
        Vec3 to = pos(ctx);
        e.m_7678_(to.f_82479_, to.f_82480_, to.f_82481_, e.m_146908_(), e.m_146909_());
        if (e instanceof ServerPlayer p && p.f_8906_ != null) {
            p.f_8906_.m_9953_();
            p.f_8906_.m_9829_(new ClientboundTeleportEntityPacket(p)); // so the client twin moves too
        }
        src.m_288197_(() -> Component.m_237113_("Teleported " + e.m_7755_().getString() + " to " + to.f_82479_ + ", " + to.f_82480_ + ", " + to.f_82481_), true);
        return 1;
    }
}
