// Stand-in for Minecraft's net.minecraft.locale.Language (not Minecraft code): en_us translations read from the classpath lang files.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    private Language() {
        for (String ns : new String[]{"minecraft", "puellamagi"}) load("assets/" + ns + "/lang/en_us.json");
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private void load(String path) {
        try {
            ClassLoader cl = Language.class.getClassLoader();
            Enumeration<URL> urls = cl.getResources(path);
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject obj = new JsonParser().parse(r).getAsJsonObject();
                    // Stores each string as written, unlike Minecraft, which rewrites %d and %f
                    // format codes to %s.
                    for (Map.Entry<String, JsonElement> e : obj.entrySet())
                        if (e.getValue().isJsonPrimitive()) table.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (Exception e) {
            // An unreadable or malformed file throws, unlike Minecraft, which only logs the error.
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
    public boolean has(String key) { return table.containsKey(key); }
}
