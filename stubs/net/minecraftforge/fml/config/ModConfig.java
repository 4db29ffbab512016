// Stand-in for Forge's ModConfig (not Forge code): one registered config: type, spec, file name, owner mod.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER;
    }

    private final Type type;
    private final IConfigSpec<?> spec;
    private final String fileName;

    public ModConfig(Type type, IConfigSpec<?> spec, String modId, String fileName) {
        this.type = type; this.spec = spec; this.fileName = fileName;
    }

    public Type getType() { return type; }
    public IConfigSpec<?> getSpec() { return spec; }
    public String getFileName() { return fileName; }

    @Override public String toString() { return "ModConfig[" + type + " " + fileName + "]"; }
}
