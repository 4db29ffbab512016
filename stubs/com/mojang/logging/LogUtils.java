// Stand-in for Mojang logging's com.mojang.logging.LogUtils (not Mojang code): hands out a console logger for the calling class.
package com.mojang.logging;

import org.slf4j.Logger;

public final class LogUtils {
    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    /** Logger named after the class that calls this method. */
    public static Logger getLogger() {
        return new ConsoleLogger(WALKER.getCallerClass().getName());
    }
}
