// Stand-in for Forge's ConfigTracker (not Forge code): list of configs registered so far, one per file name.
package net.minecraftforge.fml.config;

import java.util.*;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final List<ModConfig> configs = new ArrayList<>();
    private final Set<String> fileNames = new HashSet<>();

    private ConfigTracker() {}

    public synchronized void trackConfig(ModConfig config) {
        if (!fileNames.add(config.getFileName())) throw new RuntimeException("Config conflict detected!");
        configs.add(config);
        config.getSpec().acceptConfig(config);
    }

    public synchronized List<ModConfig> configs() { return List.copyOf(configs); }
}
