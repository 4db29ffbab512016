/*
 * Runs the mod headlessly from standard input. The constructor loads the mod, builds a server
 * player and a client player that share one entity id, and logs the player in. main then passes
 * each remaining line to run and prints report. run dispatches slash commands and the words tick,
 * look and key. report diffs entity snapshots keyed by id, counts packets in the two static SENT
 * lists, and drains chat. It then clears what it counted, so each report covers only what happened
 * since the previous one.
 */
package host;

import com.mojang.authlib.GameProfile;
import com.v2t.puellamagi.PuellaMagi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The example start: does Forge's part (loads the mod through the stand-in loader), opens a server with one
 * level and one player plus the client twin of both, then runs input lines and prints what changed.
 */
public final class ExampleHost {

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft mc;
    /** Chat lines seen since the last report (server chat of the player and client command output). */
    public final List<String> chat = new ArrayList<>();
    /**
     * Maps each entity id to its one-line description from the previous snapshot; the insertion
     * order fixes the order of entity lines in the report.
     */
    private Map<Integer, String> lastEntities = new LinkedHashMap<>();
    /**
     * Counts how many entries of player.chat have already been copied into chat. player.chat is
     * never cleared here, so this index keeps each line from being reported twice.
     */
    private int seenPlayerChat;

    private ExampleHost() {
        ModLoader.load(PuellaMagi.class);
        // Cleared after the mod loads, so packets sent during loading never appear in a report.
        SimpleChannel.SENT.clear();
        ServerGamePacketListenerImpl.SENT.clear();
        server = new MinecraftServer();
        level = server.m_129783_();
        GameProfile profile = new GameProfile(UUID.fromString("00000000-0000-0000-0000-00000000d0e5"), "Dev");
        player = new ServerPlayer(server, level, profile);
        player.m_7678_(0.5, 64.0, 0.5, 0.0f, 0.0f);
        // The client twin exists before the login, so login packets reach it.
        mc = Minecraft.m_91087_();
        ClientLevel clientLevel = new ClientLevel(mc.m_91403_(), level.m_46472_());
        LocalPlayer localPlayer = new LocalPlayer(mc, clientLevel, profile);
        // The client player takes the server player's entity id, so snapshot sees one id for both
        // and lists the player once.
        localPlayer.m_20234_(player.m_19879_());
        localPlayer.m_7678_(0.5, 64.0, 0.5, 0.0f, 0.0f);
        clientLevel.addPlayer(player.m_19879_(), localPlayer);
        mc.setLevelAndPlayer(clientLevel, localPlayer);
        server.m_6846_().placeNewPlayer(player);
        // Sets the baseline for the first report; the returned empty map is discarded.
        snapshot();
    }

    /** Loads the mod (once per process) and opens a fresh world with one player. */
    public static ExampleHost start() {
        return new ExampleHost();
    }

    /** Logs the client out (client caches are cleared by the mod). */
    public void logout() {
        mc.disconnect();
    }

    /** Advances the server and the client n ticks, rendering one frame after each client tick. */
    public void tick(int n) {
        // Within each step the server ticks before the client; an n of zero or less does nothing.
        for (int i = 0; i < n; i++) {
            server.tickServer();
            mc.tick();
            mc.renderFrame(1.0f);
        }
    }

    /** Runs one input line. */
    public void run(String line) {
        String s = line.trim();
        if (s.isEmpty()) return;
        String[] w = s.split("\\s+");
        // The slash test comes first, so "/tick" runs as a command rather than as the tick word.
        if (s.startsWith("/")) {
            command(s.substring(1));
        } else if (w[0].equals("tick")) {
            // A bare "tick" advances one tick. A non-numeric count throws NumberFormatException,
            // which nothing here catches.
            tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
        } else if (w[0].equals("look")) {
            // Needs three numbers after look; with fewer words this throws
            // ArrayIndexOutOfBoundsException.
            look(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
        } else if (w[0].equals("key")) {
            key(w[1]);
        } else {
            chat.add("unknown input: " + s);
        }
    }

    /** Runs a command as the player: client commands first, then server commands. */
    public void command(String cmd) {
        // Only the first word picks the dispatcher. When the client command tree has a child by
        // that name, the server never sees the command.
        String first = cmd.split("\\s+")[0];
        if (mc.clientCommands().getRoot().getChild(first) != null) {
            // This source has no server or level, and its output goes into chat, the same as on
            // the server path.
            CommandSourceStack src = new CommandSourceStack(mc.f_91074_, mc.f_91074_.m_20182_(), null, null,
                    c -> chat.add(c.getString()));
            try {
                mc.clientCommands().execute(cmd, src);
            } catch (Exception e) {
                chat.add("command failed: " + e.getMessage());
            }
            return;
        }
        CommandSourceStack src = new CommandSourceStack(player, player.m_20182_(), server, level,
                c -> chat.add(c.getString()));
        server.m_129892_().performPrefixedCommand(src, cmd);
    }

    /** Turns the player (server and client) to face a point. */
    public void look(double x, double y, double z) {
        double dx = x - player.m_20185_(), dy = y - player.m_20188_(), dz = z - player.m_20189_();
        // Yaw is the horizontal angle minus 90 degrees. A target straight along +z gives atan2(1,
        // 0) = 90, so yaw 0; a target along +x gives -90.
        float yRot = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        // Pitch is negated, so a point above gives a negative angle: dy 1 over a horizontal
        // distance of 1 gives -45.
        float xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        for (Entity e : new Entity[] {player, mc.f_91074_}) {
            e.m_146922_(yRot);
            e.m_146926_(xRot);
        }
        mc.f_91074_.f_20885_ = yRot;
    }

    /** Presses the key mapping with that name for one client tick. */
    public void key(String name) {
        KeyMapping k = keyMappings().get(name);
        if (k == null) {
            chat.add("no key mapping " + name);
            return;
        }
        // The key is down for one client tick, then a second tick runs with it released.
        k.setDown(true);
        mc.tick();
        k.setDown(false);
        mc.tick();
    }

    @SuppressWarnings("unchecked")
    static Map<String, KeyMapping> keyMappings() {
        try {
            // Reads KeyMapping's static ALL map by reflection; the map is keyed by the names that
            // key() looks up. A missing field ends in IllegalStateException.
            Field f = KeyMapping.class.getDeclaredField("ALL");
            f.setAccessible(true);
            return (Map<String, KeyMapping>) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<Integer, String> snapshot() {
        Map<Integer, String> now = new LinkedHashMap<>();
        List<Entity> all = new ArrayList<>(level.getAllEntities());
        if (mc.f_91073_ != null) {
            // A client entity is added only when the server level has none with that id, so the
            // shared player id is not listed twice.
            for (Entity e : mc.f_91073_.getAllEntities()) if (level.m_6815_(e.m_19879_()) == null) all.add(e);
        }
        for (Entity e : all) {
            String hp = e instanceof LivingEntity le ? String.format(" hp %.1f", le.m_21223_()) : "";
            // Position and health are part of the text, so any move or health change counts as a
            // change. For example, health 20 appends " hp 20.0".
            now.put(e.m_19879_(), String.format("%s #%d (%.2f, %.2f, %.2f)%s",
                    ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()), e.m_19879_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), hp));
        }
        // Swaps in the new snapshot and returns the old one for report to compare against.
        Map<Integer, String> before = lastEntities;
        lastEntities = now;
        return before;
    }

    /** What changed since the last report, one line each. */
    public List<String> report() {
        List<String> out = new ArrayList<>();
        Map<Integer, String> before = snapshot();
        lastEntities.forEach((id, s) -> {
            // An id present in both snapshots with different text is marked ~, and a new id is
            // marked +; unchanged entities print nothing.
            if (!s.equals(before.get(id))) out.add((before.containsKey(id) ? "  entity ~ " : "  entity + ") + s);
        });
        before.forEach((id, s) -> {
            // An id missing from the new snapshot prints as removed, with its last known text.
            if (!lastEntities.containsKey(id)) out.add("  entity - " + s);
        });
        Map<String, Integer> packets = new LinkedHashMap<>();
        // Packets are counted by simple class name, with channel packets first, in first-seen
        // order. Three packets of one kind print once with " x3".
        for (Object p : SimpleChannel.SENT) packets.merge(p.getClass().getSimpleName(), 1, Integer::sum);
        for (Packet<?> p : ServerGamePacketListenerImpl.SENT) packets.merge(p.getClass().getSimpleName(), 1, Integer::sum);
        packets.forEach((name, n) -> out.add("  packet " + name + (n > 1 ? " x" + n : "")));
        // Cleared so the next report counts only packets sent after this one.
        SimpleChannel.SENT.clear();
        ServerGamePacketListenerImpl.SENT.clear();
        List<Component> playerChat = player.chat;
        // Copies only player chat lines newer than the last report, advancing seenPlayerChat as it
        // goes.
        for (; seenPlayerChat < playerChat.size(); seenPlayerChat++) chat.add(playerChat.get(seenPlayerChat).getString());
        for (String c : chat) out.add("  chat " + c);
        chat.clear();
        return out;
    }

    /** Prints what the mod registered. */
    public static void printLoaded() {
        System.out.println("mod puellamagi loaded");
        for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            if (id.m_135827_().equals("puellamagi")) System.out.println("  entity type " + id);
        }
        ConfigTracker.INSTANCE.configs().forEach(c ->
                System.out.println("  config " + c.getType() + " " + c.getFileName()));
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = start();
        printLoaded();
        // The first report shows everything between the baseline snapshot and now, such as
        // whatever the login sent.
        host.report().forEach(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // Blank lines and lines starting with # are skipped, with no echo and no report.
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            host.run(line);
            host.report().forEach(System.out::println);
        }
        host.logout();
    }
}
