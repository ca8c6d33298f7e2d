/*
 * Holds shared static state: an init flag, a Method, and a lock object.
 */
package app.runtime;

import java.lang.reflect.Method;

public class MethodCache {
    public static boolean initialized = false;
    public static Method method = null;
    public static final Object lock = new Object();
}
