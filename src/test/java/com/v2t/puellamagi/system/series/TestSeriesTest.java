/*
 * Checks that u6d4bu8bd5u7cfbu5217.INSTANCE keeps its available types in the order they were first
 * added and drops repeats.
 */
package com.v2t.puellamagi.system.series;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.v2t.puellamagi.system.series.impl.u6d4bu8bd5u7cfbu5217;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class TestSeriesTest {

    @Test
    void 可用类型按加入顺序且不重复() {
        ResourceLocation a = new ResourceLocation("puellamagi", "type_a");
        ResourceLocation b = new ResourceLocation("puellamagi", "type_b");
        u6d4bu8bd5u7cfbu5217.INSTANCE.添加可用类型(a);
        u6d4bu8bd5u7cfbu5217.INSTANCE.添加可用类型(b);
        // Adding a again must leave the list as [a, b]; the exact-list check also needs the shared
        // INSTANCE to hold no other type beforehand.
        u6d4bu8bd5u7cfbu5217.INSTANCE.添加可用类型(a);
        assertEquals(List.of(a, b), u6d4bu8bd5u7cfbu5217.INSTANCE.获取可用类型());
    }
}
