/*
 * Checks that a cut submitted for a zombie is stored in its capability, mirrored at once into a
 * client-side cache keyed by entity id, kept through a save and reload into a new zombie, and sent
 * to the client again once the reloaded zombie is in the level. The tag is saved before the
 * original is discarded, because the cache entry disappears when that entity leaves the client
 * level.
 */
package com.v2t.puellamagi.system.destruction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.v2t.puellamagi.api.destruction.Iu6b8bu7f3au80fdu529b;
import com.v2t.puellamagi.api.destruction.u7834u574fu610fu56fe;
import com.v2t.puellamagi.api.destruction.破坏切面;
import com.v2t.puellamagi.client.destruction.u6b8bu7f3au5ba2u6237u7aefu7f13u5b58;
import com.v2t.puellamagi.core.registry.ModCapabilities;

import host.ExampleHost;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class DestructionServiceTest {

    @Test
    void 切面存入能力_存读档后保留_并到达追踪客户端() {
        ExampleHost host = ExampleHost.start();
        host.run("/summon minecraft:zombie 0.5 64 4.5");
        // The box covers only the block the zombie was summoned into, so get(0) is that zombie.
        Zombie 僵尸 = host.level.m_6443_(Zombie.class, new AABB(0, 63, 4, 1, 65, 5), e -> true).get(0);
        u7834u574fu670du52a1.提交(new u7834u574fu610fu56fe(僵尸, 僵尸.m_20182_().m_82520_(0, 1, 0),
                new Vec3(0, 1, 0), 僵尸.m_20191_(), "test"));

        破坏切面 切面 = 能力(僵尸).获取残缺数据().获取所有切面().get(0);
        // The cache already holds one cut right after the submit, with no tick run in between.
        assertEquals(1, u6b8bu7f3au5ba2u6237u7aefu7f13u5b58.获取(僵尸.m_19879_()).数量());

        CompoundTag 存档 = 僵尸.m_20240_(new CompoundTag());
        僵尸.m_146870_();
        host.tick(1);
        assertNull(u6b8bu7f3au5ba2u6237u7aefu7f13u5b58.获取(僵尸.m_19879_()), "dropped when it leaves the client level");

        Zombie 读回 = EntityType.f_20501_.m_20615_(host.level);
        读回.m_20258_(存档);
        // The reloaded zombie gets a new entity id, so the last check can only pass if adding it
        // to the level filled the cache again.
        host.level.m_7967_(读回);
        破坏切面 读回切面 = 能力(读回).获取残缺数据().获取所有切面().get(0);
        assertEquals(切面.cutId(), 读回切面.cutId());
        assertEquals(切面.本地平面点(), 读回切面.本地平面点());
        assertEquals(切面.cutId(), u6b8bu7f3au5ba2u6237u7aefu7f13u5b58.获取(读回.m_19879_()).获取所有切面().get(0).cutId(),
                "a new tracker gets the stored cuts");
    }

    /**
     * Throws IllegalStateException when the capability is absent, so a missing attachment fails
     * the test at once instead of producing a null.
     */
    private static Iu6b8bu7f3au80fdu529b 能力(LivingEntity 实体) {
        return 实体.getCapability(ModCapabilities.残缺能力).orElseThrow(IllegalStateException::new);
    }
}
