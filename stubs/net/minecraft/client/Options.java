// Stand-in for Minecraft's net.minecraft.client.Options (not Minecraft code): the client's key mappings and the few view options used.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", 87, "key.categories.movement");
    public final KeyMapping keyLeft = new KeyMapping("key.left", 65, "key.categories.movement");
    public final KeyMapping keyDown = new KeyMapping("key.back", 83, "key.categories.movement");
    public final KeyMapping keyRight = new KeyMapping("key.right", 68, "key.categories.movement");
    public final KeyMapping keyJump = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final KeyMapping keyShift = new KeyMapping("key.sneak", 340, "key.categories.movement");
    public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective", 294, "key.categories.misc");
    /** Mouse buttons have no key code here; MouseHandler presses these directly. */
    public final KeyMapping keyAttack = new KeyMapping("key.attack", -1, "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", -1, "key.categories.gameplay");
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];

    private CameraType cameraType = CameraType.FIRST_PERSON;
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>("renderDistance", 12);
    private final OptionInstance<Integer> fov = new OptionInstance<>("fov", 70);

    /**
     * Starts from fixed defaults, where the real Options constructor also loads options.txt from
     * the game directory.
     */
    public Options() {
        for (int i = 0; i < 9; i++) keyHotbarSlots[i] = new KeyMapping("key.hotbar." + (i + 1), 49 + i, "key.categories.inventory");
    }

    /** getCameraType */
    public CameraType m_92176_() { return cameraType; }
    public void setCameraType(CameraType t) { cameraType = t; }
    /** renderDistance (chunks) */
    public OptionInstance<Integer> m_231984_() { return renderDistance; }
    /** fov (degrees) */
    public OptionInstance<Integer> m_231837_() { return fov; }
}
