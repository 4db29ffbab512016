// Stand-in for Minecraft's net.minecraft.world.food.FoodData (not Minecraft code): food level and saturation.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;

    public int m_38702_() { return foodLevel; } // getFoodLevel
    public float m_38722_() { return saturationLevel; } // getSaturationLevel
    public void setFoodLevel(int v) { foodLevel = v; }
    public void setSaturation(float v) { saturationLevel = v; }
}
