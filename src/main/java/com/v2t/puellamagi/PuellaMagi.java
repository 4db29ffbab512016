/*
 * Bootstraps the mod. The constructor registers config, items, menus, entities, the capability
 * types, a common-setup step and network packets on the mod bus, then subscribes this instance to
 * the Forge game bus. Per-entity capabilities are attached, carried across player clones, and
 * pushed to clients on login, respawn, dimension change, and when a damaged entity starts being
 * tracked. Server ticks drive recording and replay every tick, and calamity scheduling,
 * vulnerability, mark and team sync on a period. Hurt and death events route to damage
 * amplification and mark cleanup.
 */
package com.v2t.puellamagi;

import com.mojang.logging.LogUtils;
import com.v2t.puellamagi.api.Iu53efu53d8u8eab;
import com.v2t.puellamagi.api.contract.Iu5951u7ea6;
import com.v2t.puellamagi.api.destruction.Iu6b8bu7f3au80fdu529b;
import com.v2t.puellamagi.api.destruction.u7cbeu7b80u90e8u4f4du6863u6848;
import com.v2t.puellamagi.api.settings.Iu73a9u5bb6u8bbeu7f6e;
import com.v2t.puellamagi.api.soulgem.Iu6c61u6d4au5ea6;
import com.v2t.puellamagi.core.config.ModConfig;
import com.v2t.puellamagi.core.network.packets.s2c.u6b8bu7f3au6570u636eu540cu6b65u5305;
import com.v2t.puellamagi.core.registry.ModCapabilities;
import com.v2t.puellamagi.core.registry.ModEntities;
import com.v2t.puellamagi.core.registry.ModItems;
import com.v2t.puellamagi.core.registry.ModMenuTypes;
import com.v2t.puellamagi.system.destruction.u6b8bu7f3au80fdu529b;
import com.v2t.puellamagi.system.settings.u73a9u5bb6u8bbeu7f6eu80fdu529b;
import com.v2t.puellamagi.system.settings.玩家设置管理器;
import com.v2t.puellamagi.system.skill.技能能力;
import com.v2t.puellamagi.core.command.模组命令;
import com.v2t.puellamagi.system.ability.calamity.CalamityAbility;
import com.v2t.puellamagi.system.ability.calamity.CalamityScheduler;
import com.v2t.puellamagi.system.ability.calamity.event.spawn.u5929u964du94c1u7827u707eu5384;
import com.v2t.puellamagi.system.ability.calamity.event.spawn.u843du96f7u707eu5384;
import com.v2t.puellamagi.system.ability.calamity.u6613u635fu7ba1u7406u5668;
import com.v2t.puellamagi.system.ability.calamity.u707eu5384u4e8bu4ef6u6ce8u518cu8868;
import com.v2t.puellamagi.system.ability.calamity.u707eu5384u6807u8bb0u540cu6b65u5668;
import com.v2t.puellamagi.system.ability.calamity.u707eu5384u6807u8bb0u7ba1u7406u5668;
import com.v2t.puellamagi.system.ability.calamity.u707eu5384u6807u8bb0u6280u80fd;
import com.v2t.puellamagi.system.ability.slash.u65a9u51fbu6280u80fd;
import com.v2t.puellamagi.system.contract.u5951u7ea6u7ba1u7406u5668;
import com.v2t.puellamagi.system.contract.u5951u7ea6u80fdu529b;
import com.v2t.puellamagi.system.skill.技能管理器;
import com.v2t.puellamagi.system.skill.技能注册表;
import com.v2t.puellamagi.system.team.队伍同步器;
import com.v2t.puellamagi.system.ability.time.epitaph.u590du523bu5f15u64ce;
import com.v2t.puellamagi.system.replay.recording.u5f55u5236u7ba1u7406u5668;
import com.v2t.puellamagi.util.u7f51u7edcu5de5u5177;
import com.v2t.puellamagi.util.u8d44u6e90u5de5u5177;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * 模组主类
 */
@Mod("puellamagi")
public class PuellaMagi {

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Silences removal-deprecation warnings for calls made in the constructor body.
     */
    @SuppressWarnings("removal")
    public PuellaMagi() {
        // The mod bus carries registration-time events such as deferred registers, capability type
        // registration and common setup, while the game bus registered below carries the runtime
        // events handled by the @SubscribeEvent methods.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 注册配置
        ModConfig.register();

        // 注册物品
        ModItems.register(modBus);

        // 注册菜单
        ModMenuTypes.register(modBus);

        // 注册实体
        ModEntities.register(modBus);

        // 注册能力
        modBus.addListener(this::注册能力);

        // 通用设置：登记生物部位、技能、契约能力与灾厄事件
        modBus.addListener(this::通用设置);

        // 注册数据包
        u7f51u7edcu5de5u5177.注册();

        // 游戏事件总线
        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("Puella Magi 模组入口初始化完成");
    }

    /** 注册全部能力类型。 */
    private void 注册能力(RegisterCapabilitiesEvent event) {
        // Each call makes the interface type known to the capability system, so the capability
        // tokens referenced through ModCapabilities can resolve to instances attached in 附加能力.
        event.register(Iu53efu53d8u8eab.class);
        event.register(技能能力.class);
        event.register(Iu5951u7ea6.class);
        event.register(Iu6c61u6d4au5ea6.class);
        event.register(Iu6b8bu7f3au80fdu529b.class);
        event.register(Iu73a9u5bb6u8bbeu7f6e.class);
    }

    /** 通用设置：登记原版生物部位（破坏服务只接受已登记的类型）、技能、契约能力与灾厄事件。 */
    private void 通用设置(FMLCommonSetupEvent event) {
        u7cbeu7b80u90e8u4f4du6863u6848.注册原版实体();
        // A constructor reference is registered rather than a ready instance, so the registry can
        // create skill objects from the factory on demand.
        技能注册表.注册(u707eu5384u6807u8bb0u6280u80fd.ID, u707eu5384u6807u8bb0u6280u80fd::new);
        技能注册表.注册(u65a9u51fbu6280u80fd.ID, u65a9u51fbu6280u80fd::new);
        // The calamity contract ability is keyed by the "calamity" path under this mod's
        // namespace.
        u5951u7ea6u7ba1u7406u5668.注册能力(u8d44u6e90u5de5u5177.本mod("calamity"), CalamityAbility::new);
        // Calamity events are registered as single shared instances, unlike skills, which are
        // registered as factories.
        u707eu5384u4e8bu4ef6u6ce8u518cu8868.注册(new u5929u964du94c1u7827u707eu5384());
        u707eu5384u4e8bu4ef6u6ce8u518cu8868.注册(new u843du96f7u707eu5384());
    }

    /** 附加能力：玩家得到设置、技能与契约，生物得到残缺状态。 */
    @SubscribeEvent
    public void 附加能力(AttachCapabilitiesEvent<Entity> event) {
        // These are two independent checks, not an else-if: a Player is also a LivingEntity, so
        // players get settings, skill and contract plus remnant, and other living entities get
        // only remnant.
        if (event.getObject() instanceof Player) {
            u73a9u5bb6u8bbeu7f6eu80fdu529b 设置 = new u73a9u5bb6u8bbeu7f6eu80fdu529b();
            event.addCapability(u8d44u6e90u5de5u5177.本mod("player_settings"), 设置);
            // The listener runs the capability's 失效 when the entity's capabilities are
            // invalidated, as happens to the old player at the end of 玩家克隆.
            event.addListener(设置::失效);
            技能能力 技能 = new 技能能力();
            event.addCapability(u8d44u6e90u5de5u5177.本mod("skill"), 技能);
            event.addListener(技能::失效);
            u5951u7ea6u80fdu529b 契约 = new u5951u7ea6u80fdu529b();
            event.addCapability(u8d44u6e90u5de5u5177.本mod("contract"), 契约);
            event.addListener(契约::失效);
        }
        if (event.getObject() instanceof LivingEntity) {
            u6b8bu7f3au80fdu529b 残缺 = new u6b8bu7f3au80fdu529b();
            event.addCapability(u8d44u6e90u5de5u5177.本mod("remnant"), 残缺);
            event.addListener(残缺::失效);
        }
    }

    /** 重生/换维度复制：先复活旧能力，复制后再失效。 */
    @SubscribeEvent
    public void 玩家克隆(PlayerEvent.Clone event) {
        Player 旧 = event.getOriginal();
        Player 新 = event.getEntity();
        // The original player's capabilities are already invalidated at this point, so without
        // reviving them every getCapability below would be empty and nothing would be copied.
        旧.reviveCaps();
        // Settings and remnant are copied directly through 复制自, while skill and contract go
        // through an NBT round trip; settings and contract are cast to their concrete classes
        // because the methods used are called on those types.
        旧.getCapability(ModCapabilities.玩家设置能力).ifPresent(源 ->
                新.getCapability(ModCapabilities.玩家设置能力).ifPresent(目标 ->
                        ((u73a9u5bb6u8bbeu7f6eu80fdu529b) 目标).复制自((u73a9u5bb6u8bbeu7f6eu80fdu529b) 源)));
        旧.getCapability(ModCapabilities.残缺能力).ifPresent(源 ->
                新.getCapability(ModCapabilities.残缺能力).ifPresent(目标 -> 目标.复制自(源)));
        旧.getCapability(ModCapabilities.技能能力).ifPresent(源 ->
                新.getCapability(ModCapabilities.技能能力).ifPresent(目标 -> 目标.deserializeNBT(源.serializeNBT())));
        旧.getCapability(ModCapabilities.契约能力).ifPresent(源 ->
                新.getCapability(ModCapabilities.契约能力).ifPresent(目标 ->
                        ((u5951u7ea6u80fdu529b) 目标).deserializeNBT(((u5951u7ea6u80fdu529b) 源).serializeNBT())));
        // Invalidates the old player's capabilities again once copying is done, so the revived
        // state does not outlive the clone.
        旧.invalidateCaps();
    }

    /** 开始追踪受损生物时，把它的残缺数据发给追踪者。 */
    @SubscribeEvent
    public void 开始追踪(PlayerEvent.StartTracking event) {
        // Only living targets carry remnant data, and only a ServerPlayer tracker can be sent a
        // packet, so any other pairing does nothing.
        if (!(event.getTarget() instanceof LivingEntity 目标) || !(event.getEntity() instanceof ServerPlayer 追踪者)) return;
        目标.getCapability(ModCapabilities.残缺能力).ifPresent(能力 -> {
            // Undamaged entities produce no packet; the packet pairs the target's id with its
            // current remnant data, so a player who begins seeing an already damaged entity
            // receives its cuts.
            if (能力.是否被破坏()) u7f51u7edcu5de5u5177.发送给玩家(追踪者,
                    new u6b8bu7f3au6570u636eu540cu6b65u5305(目标.m_19879_(), 能力.获取残缺数据()));
        });
    }

    /** 登录时同步玩家设置与技能。 */
    @SubscribeEvent
    public void 玩家登录(PlayerEvent.PlayerLoggedInEvent event) {
        同步玩家(event.getEntity());
    }

    /** 重生后同步玩家设置与技能。 */
    @SubscribeEvent
    public void 玩家重生(PlayerEvent.PlayerRespawnEvent event) {
        同步玩家(event.getEntity());
    }

    /** 换维度后同步玩家设置与技能。 */
    @SubscribeEvent
    public void 玩家换维度(PlayerEvent.PlayerChangedDimensionEvent event) {
        同步玩家(event.getEntity());
    }

    /** 把玩家设置与技能推送给该玩家的客户端。 */
    private static void 同步玩家(Player player) {
        // Client-side player objects are ignored, so the sync helpers only ever receive server
        // players.
        if (!(player instanceof ServerPlayer sp)) return;
        玩家设置管理器.同步给玩家(sp);
        技能管理器.同步(sp);
    }

    /** 玩家 tick（服务端，END）：契约固有能力与已开启技能。 */
    @SubscribeEvent
    public void 玩家tick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires for both phases on both logical sides, so this filter makes each
        // player's contract and skill ticks run once per game tick on the server.
        if (event.side != LogicalSide.SERVER || event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        u5951u7ea6u7ba1u7406u5668.tick(sp);
        技能管理器.tick(sp);
    }

    /** 服务端 tick（END）：复刻录制采集与复刻会话驱动；每 10 tick 灾厄调度、易损与标记同步。 */
    @SubscribeEvent
    public void 服务端tick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires at START and END; only END is handled, so work runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Recording capture runs before the replay engine within the same tick.
        u5f55u5236u7ba1u7406u5668.每tick();
        u590du523bu5f15u64ce.每tick();
        // The server tick count modulo the scheduler period picks the periodic ticks; with a
        // period of 10, tick 30 runs the block and tick 25 skips it.
        if (event.getServer().m_129921_() % CalamityScheduler.调度周期 == 0) {
            CalamityScheduler.tick(event.getServer());
            u6613u635fu7ba1u7406u5668.驱动(event.getServer());
            u707eu5384u6807u8bb0u540cu6b65u5668.驱动(event.getServer());
            队伍同步器.驱动(event.getServer());
        }
    }

    /** 生物受伤：易损放大伤害。 */
    @SubscribeEvent
    public void 生物受伤(LivingHurtEvent event) {
        // The manager receives the amount as it stands when this listener runs, and its return
        // value replaces the event amount.
        event.setAmount(u6613u635fu7ba1u7406u5668.放大伤害(event.getEntity(), event.getSource(), event.getAmount()));
    }

    /** 生物死亡：清除它身上的全部灾厄标记。 */
    @SubscribeEvent
    public void 生物死亡(LivingDeathEvent event) {
        // Marks are cleared using values taken from the dying entity, so no calamity marks outlive
        // their target.
        u707eu5384u6807u8bb0u7ba1u7406u5668.清除目标全部标记(event.getEntity().m_20194_(), event.getEntity().m_20148_());
    }

    /** 注册服务端命令 /puellamagi。 */
    @SubscribeEvent
    public void 注册命令(RegisterCommandsEvent event) {
        // Registers the mod's root command node built by 模组命令 on the server's dispatcher.
        event.getDispatcher().register(模组命令.根());
    }
}
