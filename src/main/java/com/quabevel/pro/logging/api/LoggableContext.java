package com.quabevel.pro.logging.api;

/**
 * ThreadLocal storage for Loggable context.
 */
public final class LoggableContext {
    /**
     * One value per thread; interceptors clear it after every intercepted call, so it only lives
     * for one invocation.
     */
    private static final ThreadLocal<String> info = new ThreadLocal<>();

    private LoggableContext() {
    }

    /**
     * Get currently set info in the thread context.
     * @return info from the thread context.
     */
    public static String getInfo() {
        // Returns null when nothing was set on this thread or after removeInfo.
        return info.get();
    }

    /**
     * Set info to the thread context.
     * @param newInfo the info to set to the thread context
     */
    public static void setInfo(final String newInfo) {
        info.set(newInfo);
    }

    /**
     * Remove info stored in the context.
     */
    public static void removeInfo() {
        // Call this when done so a pooled thread does not carry the info into its next task.
        info.remove();
    }
}
