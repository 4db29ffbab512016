// Stand-in for Forge's CapabilityToken (not Forge code): anonymous subclasses name their capability type through the generic superclass.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    /** Type name of T, e.g. "com.example.IThing". */
    protected final String getType() {
        Type sup = getClass().getGenericSuperclass();
        if (!(sup instanceof ParameterizedType pt))
            throw new IllegalStateException("CapabilityToken must be an anonymous subclass with a type argument");
        Type arg = pt.getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType p) arg = p.getRawType();
        return arg.getTypeName();
    }

    @Override public String toString() { return "CapabilityToken[" + getType() + "]"; }
}
