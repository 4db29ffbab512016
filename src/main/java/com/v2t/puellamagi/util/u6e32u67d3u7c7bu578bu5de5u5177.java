/*
 * Maps a RenderType to a translucent counterpart built from the same texture, memoized per input
 * type. 求半透明版 consults 结论缓存 and, on a miss, calls 计算结论, which runs 推导结论 and logs the outcome once.
 * 推导结论 asks 提取贴图 for the texture by reading the composite-state field, then the texture-state
 * field, then invoking cutoutTexture, and passes the result to RenderType.m_110473_. The Field and
 * Method objects it finds are held in static fields, and any Throwable sets 反射已失败, after which
 * every later extraction returns empty.
 */
package com.v2t.puellamagi.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 渲染类型工具。把带贴图的渲染类型换成使用同一贴图的半透明版本。
 *
 * <p><b>怎么做的</b><br>通过反射从渲染类型的复合状态中取出贴图状态，再取得贴图
 * ResourceLocation → 用 {@code RenderType.m_110473_(贴图)} 生成候选类型。</p>
 *
 * <p><b>失败策略</b><br>
 * 取不到贴图、或反射失败时，返回原类型并标记 alpha 无效，不抛异常。
 * 反射失败一次后不再尝试。</p>
 */
@OnlyIn(Dist.CLIENT)
public final class u6e32u67d3u7c7bu578bu5de5u5177 {

    private static final Logger LOGGER = LoggerFactory.getLogger(u6e32u67d3u7c7bu578bu5de5u5177.class);

    /** 推导结论：要使用的渲染类型，以及 alpha 是否有效。 */
    public record u534au900fu660eu7ed3u679c(RenderType 类型, boolean alpha有效) {}

    private u6e32u67d3u7c7bu578bu5de5u5177() {}

    /**
     * 把渲染类型换成对应的半透明版本。
     *
     * <p>没有贴图、反射失败、或候选类型就是原类型时，
     * 返回原类型并标记 alpha 无效。</p>
     */
    public static u534au900fu660eu7ed3u679c 求半透明版(RenderType 原类型) {
        // A null input gets an uncached result with a null type. Negative outcomes are cached like
        // positive ones, so a type that once failed is never re-examined.
        if (原类型 == null) {
            return new u534au900fu660eu7ed3u679c(null, false);
        }
        // 每种原类型只算一次，避免每帧反射。
        return 结论缓存.computeIfAbsent(原类型, u6e32u67d3u7c7bu578bu5de5u5177::计算结论);
    }

    /**
     * 实际计算一次结论，并写一行调试日志。
     */
    private static u534au900fu660eu7ed3u679c 计算结论(RenderType 原类型) {
        u534au900fu660eu7ed3u679c 结论 = 推导结论(原类型);
        记录一次(原类型, 结论);
        return 结论;
    }

    /** 提取贴图并生成候选类型的全部逻辑。 */
    private static u534au900fu660eu7ed3u679c 推导结论(RenderType 原类型) {
        // An empty result covers three cases: no texture state, no texture location, or reflection
        // having failed now or earlier.
        Optional<ResourceLocation> 贴图 = 提取贴图(原类型);
        if (贴图.isEmpty()) {
            // 没有贴图、或者提取失败，保持原类型。
            return new u534au900fu660eu7ed3u679c(原类型, false);
        }
        RenderType 候选 = RenderType.m_110473_(贴图.get());
        // 候选就是原类型，说明换了也没有变化，保持原类型。
        if (原类型.equals(候选)) {
            return new u534au900fu660eu7ed3u679c(原类型, false);
        }
        return new u534au900fu660eu7ed3u679c(候选, true);
    }

    /**
     * 以 DEBUG 级别写一行推导日志。
     */
    private static void 记录一次(RenderType 原类型, u534au900fu660eu7ed3u679c 结论) {
        LOGGER.debug("[虚影半透明] 原类型={} → 换成={} alpha有效={}",
                原类型, 结论.类型(), 结论.alpha有效());
    }

    // ════════════════════════ 内部：结果缓存 ════════════════════════

    /**
     * 缓存"原类型 → 推导结论"，每种原类型只算一次。
     */
    private static final Map<RenderType, u534au900fu660eu7ed3u679c> 结论缓存 = new ConcurrentHashMap<>();

    // ════════════════════════ 内部：反射 ════════════════════════

    /** 找到过的字段与方法，缓存下来不反复查。 */
    private static Field 复合状态字段;
    private static Field 贴图状态字段;
    private static Method 取贴图方法;
    private static boolean 反射已失败 = false;

    /**
     * 按字段类型扫描，依次取出复合状态、贴图状态，再调用 {@code cutoutTexture} 取得贴图。
     */
    private static Optional<ResourceLocation> 提取贴图(RenderType 原类型) {
        // Once the flag is set, the reflection chain is never retried, for any type.
        if (反射已失败) {
            return Optional.empty();
        }
        try {
            // The field is located by its type rather than by name. The getter and setter lambdas
            // let one helper fill the separate static cache fields.
            Object 复合状态 = 读取按类型匹配的字段(原类型,
                    RenderType.CompositeState.class, () -> 复合状态字段, f -> 复合状态字段 = f);
            if (复合状态 == null) {
                return Optional.empty();
            }
            Object 贴图状态 = 读取按类型匹配的字段(复合状态,
                    RenderStateShard.EmptyTextureStateShard.class, () -> 贴图状态字段,
                    f -> 贴图状态字段 = f);
            if (贴图状态 == null) {
                return Optional.empty();
            }
            // The method handle is looked up lazily, once, and made accessible before its first
            // use.
            if (取贴图方法 == null) {
                取贴图方法 = RenderStateShard.EmptyTextureStateShard.class.getDeclaredMethod("cutoutTexture");
                取贴图方法.setAccessible(true);
            }
            Object 结果 = 取贴图方法.invoke(贴图状态);
            // The method's return value is accepted only if it is an Optional holding a
            // ResourceLocation; anything else yields empty.
            if (结果 instanceof Optional<?> opt && opt.isPresent() && opt.get() instanceof ResourceLocation 路径) {
                return Optional.of(路径);
            }
            return Optional.empty();
        } catch (Throwable t) {
            // 第一次失败后，后续直接返回空。
            反射已失败 = true;
            // Any Throwable here, including errors, is caught and logged once at WARN, with the
            // stack trace, before the flag makes later calls skip this block.
            LOGGER.warn("渲染类型工具：贴图提取链不可用，虚影的盔甲与mod部件将保持不透明", t);
            return Optional.empty();
        }
    }

    /**
     * 在宿主对象里找第一个类型可赋值给 {@code 目标类型} 的字段，返回该字段的值。
     * 找到的字段通过 {@code 存缓存} 缓存，下次直接用。
     */
    private static Object 读取按类型匹配的字段(Object 宿主, Class<?> 目标类型,
                                            Supplier<Field> 取缓存, Consumer<Field> 存缓存) throws Exception {
        Field 字段 = 取缓存.get();
        // A cached field is reused only if its declaring class accepts this host. Otherwise the
        // host's class is rescanned and the cache is overwritten.
        if (字段 == null || !字段.getDeclaringClass().isInstance(宿主)) {
            字段 = 查找字段(宿主.getClass(), 目标类型);
            if (字段 == null) {
                return null;
            }
            字段.setAccessible(true);
            存缓存.accept(字段);
        }
        return 字段.get(宿主);
    }

    /** 沿继承链找第一个类型可赋值给 {@code 目标类型} 的字段。 */
    private static Field 查找字段(Class<?> 起始类, Class<?> 目标类型) {
        // The scan walks up from the concrete class toward Object and returns the first field
        // whose type fits, in whatever order getDeclaredFields lists them. It returns null when
        // none matches.
        for (Class<?> 当前 = 起始类; 当前 != null && 当前 != Object.class; 当前 = 当前.getSuperclass()) {
            for (Field f : 当前.getDeclaredFields()) {
                if (目标类型.isAssignableFrom(f.getType())) {
                    return f;
                }
            }
        }
        return null;
    }
}
