// Stand-in for Mojang logging's console logger (not Mojang code): prints INFO/WARN/ERROR as "[LEVEL] message" to System.out.
package com.mojang.logging;

import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.helpers.MessageFormatter;

public class ConsoleLogger extends LegacyAbstractLogger {
    public ConsoleLogger(String name) { this.name = name; }

    @Override public boolean isTraceEnabled() { return false; }
    @Override public boolean isDebugEnabled() { return false; }
    @Override public boolean isInfoEnabled() { return true; }
    @Override public boolean isWarnEnabled() { return true; }
    @Override public boolean isErrorEnabled() { return true; }

    @Override protected String getFullyQualifiedCallerName() { return null; }

    @Override
    protected void handleNormalizedLoggingCall(Level level, Marker marker, String msg, Object[] args, Throwable t) {
        // fills {} placeholders; a trailing Throwable was already split off by the base class
        String text = MessageFormatter.basicArrayFormat(msg, args);
        System.out.println("[" + level + "] " + text);
        if (t != null) t.printStackTrace(System.out);
    }
}
