// Stand-in for Forge's event bus implementation (not Forge code): reflective @SubscribeEvent registration and ordered dispatch.
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.*;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public EventBus(String name) { this.name = name; }

    /** One registered handler; type == null means the event type was erased (lambda listener). */
    private static final class Listener {
         final Class<?> type; final Type generic; final EventPriority priority;
        final boolean receiveCanceled; final Consumer<Event> call;
        final Set<Class<?>> rejected = Collections.synchronizedSet(new HashSet<>());
        Listener(Object owner, Class<?> type, Type generic, EventPriority priority, boolean rc, Consumer<Event> call) {
            this.type = type; this.generic = generic; this.priority = priority;
            this.receiveCanceled = rc; this.call = call;
        }
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> start = isClass ? (Class<?>) target : target.getClass();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = start; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
                if (Modifier.isStatic(m.getModifiers()) != isClass) continue;
                if (!seen.add(m.getName() + Arrays.toString(m.getParameterTypes()))) continue;
                addMethod(target, isClass ? null : target, m);
            }
            if (isClass) break; // static handlers of the class itself only
        }
    }

    private void addMethod(Object owner, Object instance, Method m) {
        Class<?>[] params = m.getParameterTypes();
        if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
            throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
        m.setAccessible(true);
        Type generic = null;
        Type gp = m.getGenericParameterTypes()[0];
        if (GenericEvent.class.isAssignableFrom(params[0]) && gp instanceof ParameterizedType pt)
            generic = pt.getActualTypeArguments()[0];
        SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
        listeners.add(new Listener(owner, params[0], generic, ann.priority(), ann.receiveCanceled(), e -> invoke(m, instance, e)));
    }

    private static void invoke(Method m, Object instance, Event e) {
        try {
            m.invoke(instance, e);
        } catch (InvocationTargetException ex) {
            Throwable t = ex.getCause();
            if (t instanceof RuntimeException re) throw re;
            if (t instanceof Error er) throw er;
            throw new RuntimeException(t);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, resolveType(consumer), consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener(consumer, eventType, null, priority, receiveCanceled, e -> ((Consumer<Event>) consumer).accept(e)));
    }

    /** Event type from a Consumer class's generic interface, or null when erased (lambdas, method references). */
    @SuppressWarnings("unchecked")
    private static <T extends Event> Class<T> resolveType(Object consumer) {
        for (Type t : consumer.getClass().getGenericInterfaces())
            if (t instanceof ParameterizedType pt && pt.getRawType() == Consumer.class
                    && pt.getActualTypeArguments()[0] instanceof Class<?> c && Event.class.isAssignableFrom(c))
                return (Class<T>) c;
        return null;
    }

    @Override
    public boolean post(Event event) {
        List<Listener> order = new ArrayList<>(listeners);
        order.sort(Comparator.comparing(l -> l.priority)); // stable: registration order within a priority
        for (Listener l : order) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                if (!l.type.isInstance(event) || !genericMatches(l.generic, event)) continue;
                l.call.accept(event);
            } else {
                // Forge works out a lambda listener's event type when the listener is added, but
                // this stub calls the erased listener with every event. When that call fails with
                // a cast inside this bus or a lambda proxy, the stub records the event class and
                // skips it from then on.
                if (l.rejected.contains(event.getClass())) continue;
                try {
                    l.call.accept(event);
                } catch (ClassCastException cce) {
                    if (!isDispatchCast(cce)) throw cce;
                    l.rejected.add(event.getClass()); // not this listener's event type
                }
            }
        }
        // Forge returns true only when the event is both @Cancelable and canceled. Here the flag
        // alone decides, since this stub's Event lets any event be canceled, whereas Forge's Event
        // throws for one that is not cancelable.
        return event.isCanceled();
    }

    /** A cast failing in this bus or in a lambda proxy means the erased listener wants another event type. */
    private static boolean isDispatchCast(ClassCastException cce) {
        StackTraceElement[] st = cce.getStackTrace();
        if (st.length == 0) return false;
        String cls = st[0].getClassName();
        return cls.startsWith(EventBus.class.getName()) || cls.contains("$$Lambda");
    }

    private static boolean genericMatches(Type wanted, Event event) {
        if (wanted == null || !(event instanceof GenericEvent<?> ge)) return true;
        Type actual = ge.getGenericType();
        if (wanted instanceof WildcardType) return true;
        if (wanted instanceof ParameterizedType pt) wanted = pt.getRawType();
        return wanted.equals(actual);
    }

    @Override
    public String toString() { return "EventBus[" + name + "]"; }
}
