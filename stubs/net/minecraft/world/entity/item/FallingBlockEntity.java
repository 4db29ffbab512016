// Stand-in for Minecraft's net.minecraft.world.entity.item.FallingBlockEntity (not Minecraft code): a falling block state
// (motion y -0.04/tick, x0.98 drag; lands on the first non-air block and places itself above it unless cancelDrop; gone below the world).
// The mod's @Accessor mixin FallingBlockEntityAccessor (listed in puellamagi.mixins.json) is shown as applied: the class implements it.
package net.minecraft.world.entity.item;

import com.v2t.puellamagi.mixin.access.FallingBlockEntityAccessor;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FallingBlockEntity extends Entity implements FallingBlockEntityAccessor {
    private BlockState f_31946_ = Blocks.f_50322_.m_49966_(); // blockState
    private boolean f_31947_; // cancelDrop
    public int time;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) { super(type, level); }

    public BlockState m_31980_() { return f_31946_; } // getBlockState
    public void setBlockState(BlockState s) { f_31946_ = s; }
    @Override public void puellamagi$setCancelDrop(boolean v) { f_31947_ = v; }
    @Override public void puellamagi$setBlockState(BlockState s) { f_31946_ = s; }
    public void m_31959_(BlockPos p) { } // setStartPos

    @Override
    public void m_8119_() {
        if (f_31946_.m_60795_()) { m_146870_(); return; }
        super.m_8119_();
        time++;
        Vec3 v = m_20184_();
        if (!m_20068_()) v = v.m_82520_(0, -0.04, 0);
        Vec3 to = m_20182_().m_82549_(v);
        Level level = m_9236_();
        if (!f_19794_ && v.f_82480_ < 0) {
            // a block whose top lies in (new bottom, old bottom] stops the fall
            int x = (int) Math.floor(m_20185_()), z = (int) Math.floor(m_20189_());
            for (int y = (int) Math.floor(m_20186_() - 1); y >= (int) Math.floor(to.f_82480_); y--) {
                if (!level.m_8055_(new BlockPos(x, y, z)).m_60795_()) { land(new BlockPos(x, y + 1, z)); return; }
            }
        }
        setPos(to);
        m_20256_(v.m_82490_(0.98));
        if (m_20186_() < level.m_141937_()) m_146870_();
    }

    // Places the block at pos (server side, unless cancelDrop) and removes the entity.
    protected void land(BlockPos pos) {
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, m_146908_(), m_146909_());
        m_20256_(Vec3.f_82478_);
        if (!m_9236_().f_46443_ && !f_31947_) m_9236_().m_7731_(pos, f_31946_, 3);
        m_146870_();
    }

    @Override public Packet<ClientGamePacketListener> m_5654_() { return new ClientboundAddEntityPacket(this); } // getAddEntityPacket

    @Override protected void m_8097_() {}

    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128359_("BlockState", f_31946_.m_60734_().getId());
        tag.putInt("Time", time);
        tag.m_128379_("CancelDrop", f_31947_);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        Block b = Blocks.byId(tag.m_128461_("BlockState"));
        if (b != null) f_31946_ = b.m_49966_();
        time = tag.getInt("Time");
        f_31947_ = tag.m_128471_("CancelDrop");
    }
}
