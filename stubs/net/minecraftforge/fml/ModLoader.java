// Stand-in for Forge's mod loader (not Forge code): constructs the @Mod class, registers its subscribers, posts the setup events.
package net.minecraftforge.fml;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ModLoader {
    private static final Set<String> LOADED = new LinkedHashSet<>(List.of("minecraft", "forge"));
    private static boolean done;
    private static Object modInstance;
    private static IEventBus modBus;

    /** Loads the mod once per JVM; a second call does nothing. */
    public static synchronized void load(Class<?> modClass) {
        // Real Forge loads every mod it finds; this stub loads only the first class passed to it
        // and ignores later calls.
        if (done) return;
        done = true;
        Mod mod = modClass.getAnnotation(Mod.class);
        // A class without @Mod gets its lowercased simple name as its id here, whereas Forge only
        // loads classes that carry @Mod.
        String modId = mod != null ? mod.value() : modClass.getSimpleName().toLowerCase(Locale.ROOT);
        modBus = new EventBus(modId);
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        ModLoadingContext.get().setActiveModId(modId);
        LOADED.add(modId);
        try {
            modInstance = modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Constructor failures are rethrown bare here, whereas Forge wraps them in a
            // mod-loading error.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error er) throw er;
            throw new RuntimeException("could not construct " + modClass.getName(), cause);
        }
        for (Class<?> c : findClasses(modClass)) {
            Mod.EventBusSubscriber sub;
            try { sub = c.getAnnotation(Mod.EventBusSubscriber.class); } catch (Throwable t) { continue; }
            // modid() is ignored here; Forge skips subscribers whose modid names another mod.
            if (sub == null) continue;
            // both dists run in this process, so every subscriber is registered
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // RegisterEvent is posted once here, whereas Forge posts it once per registry.
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterGuiOverlaysEvent());
    }

    /** Every class in the mod class's package (and below) on its classpath directory or jar. */
    private static List<Class<?>> findClasses(Class<?> modClass) {
        String pkg = modClass.getPackageName();
        String prefix = pkg.replace('.', '/') + (pkg.isEmpty() ? "" : "/");
        List<String> names = new ArrayList<>();
        try {
            Path root = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(root)) {
                Path base = root.resolve(prefix);
                if (Files.isDirectory(base)) try (Stream<Path> s = Files.walk(base)) {
                    s.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                        String rel = root.relativize(p).toString().replace('\\', '/');
                        names.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
                    });
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (JarEntry e : Collections.list(jar.entries())) {
                        String n = e.getName();
                        if (n.startsWith(prefix) && n.endsWith(".class"))
                            names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                    }
                }
            }
        } catch (IOException | URISyntaxException | RuntimeException e) {
            System.out.println("[WARN] ModLoader could not scan classes: " + e);
        }
        Collections.sort(names);
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) {
            try {
                out.add(Class.forName(n, false, modClass.getClassLoader()));
            } catch (Throwable t) {
                // classes that cannot load (missing host parts) carry no subscriber we can use
            }
        }
        return out;
    }
}
