// Stand-in for Minecraft's net.minecraft.client.CameraType (not Minecraft code): first/third person view modes.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON(true, false), THIRD_PERSON_BACK(false, false), THIRD_PERSON_FRONT(false, true);

    private final boolean firstPerson;

    CameraType(boolean firstPerson, boolean mirrored) { this.firstPerson = firstPerson; }

    /** isFirstPerson */
    public boolean m_90612_() { return firstPerson; }
    public CameraType cycle() { return values()[(ordinal() + 1) % values().length]; }
}
