/*
 * Looks up, once when the class loads, the hidden activity thread class, two private fields of
 * Activity, and the stop and relaunch methods of that class, making each one accessible. Any
 * lookup that throws leaves its constant null, so callers must test each one before using it. The
 * relaunch method is searched for only on API 26 and 27. RecreateCallbacks marks when one given
 * activity instance is destroyed, and it also holds the activity thread that CallbackBindTask sets
 * on the main thread.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * What DispatchTask needs to recreate an activity below API 28: the framework's activity thread
 * class, fields and methods, found by reflection (null where this platform lacks them), and the
 * main thread's handler.
 */
final class RecreateHelper {
    /**
     * Built from the main looper, so posts run on the UI thread whichever thread first loads this
     * class.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static final Class<?> threadClass = findClass("android.app.ActivityThread");
    static final Field activityThreadField = findField("mMainThread");
    static final Field tokenField = findField("mToken");
    /**
     * Two signatures of the same stop method are looked up; on a given platform either, both or
     * neither may resolve.
     */
    static final Method primaryMethod = findMethod("performStopActivity", android.os.IBinder.class, boolean.class, String.class);
    static final Method secondaryMethod = findMethod("performStopActivity", android.os.IBinder.class, boolean.class);
    /**
     * On any other API level the scan is skipped and the constant stays null.
     */
    static final Method relaunchMethod = needsRelaunch() ? findRelaunchMethod() : null;

    /** API 26 and 27 relaunch the activity through the activity thread. */
    static boolean needsRelaunch() {
        return Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;
    }

    /**
     * Catching Throwable rather than only ClassNotFoundException also turns linkage errors into
     * null.
     */
    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            // getDeclaredField sees only fields declared on Activity itself, not on its
            // superclasses.
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(String name, Class<?>... parameters) {
        try {
            // When threadClass is null this throws NullPointerException, which the catch turns
            // into a null result.
            Method method = threadClass.getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findRelaunchMethod() {
        if (threadClass == null)
            return null;
        for (Method method : threadClass.getDeclaredMethods())
            if (method.getName().equals("requestRelaunchActivity") && method.getParameterTypes().length == 9) {
                method.setAccessible(true);
                return method;
            }
        return null;
    }

    /** Follows the activity being recreated, so the old instance is known once it is gone. */
    static final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
        final Activity activity;
        Object activityThread;
        boolean destroyed;

        RecreateCallbacks(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            // Compared by identity, so only the exact instance being recreated counts, not a new
            // instance of the same class.
            if (a == activity)
                destroyed = true;
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
