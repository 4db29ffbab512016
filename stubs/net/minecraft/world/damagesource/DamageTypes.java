// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes (not Minecraft code): built-in damage type keys and the damage type registry
// (built-ins, then data/<ns>/damage_type/<path>.json on the classpath).
package net.minecraft.world.damagesource;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
    public static final ResourceKey<DamageType> FALLING_BLOCK = key("falling_block");
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");

    private static final Map<ResourceLocation, DamageType> BUILTIN = Map.of(
            LIGHTNING_BOLT.m_135782_(), new DamageType("lightningBolt", 0.1f),
            FALLING_BLOCK.m_135782_(), new DamageType("fallingBlock", 0.1f),
            GENERIC.m_135782_(), new DamageType("generic", 0.0f),
            MOB_ATTACK.m_135782_(), new DamageType("mob", 0.1f),
            PLAYER_ATTACK.m_135782_(), new DamageType("player", 0.1f));

    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", path));
    }

    public static Registry<DamageType> createRegistry() { return new Registry<>(Registries.f_268580_, DamageTypes::load); }

    // Built-in type, else the JSON data file (message_id, exhaustion); null when neither exists.
    static DamageType load(ResourceLocation id) {
        // The five built-in types come from this fixed map and not from data files as in
        // Minecraft.
        DamageType builtin = BUILTIN.get(id);
        if (builtin != null) return builtin;
        String path = "data/" + id.m_135827_() + "/damage_type/" + id.getPath() + ".json";
        InputStream in = DamageTypes.class.getClassLoader().getResourceAsStream(path);
        if (in == null) return null;
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject o = new JsonParser().parse(r).getAsJsonObject();
            // Only message_id and exhaustion are read; vanilla damage type files also carry a
            // scaling field, which this stub ignores.
            return new DamageType(o.get("message_id").getAsString(), o.has("exhaustion") ? o.get("exhaustion").getAsFloat() : 0f);
        } catch (Exception e) {
            throw new IllegalStateException("bad damage type file " + path, e);
        }
    }
}
