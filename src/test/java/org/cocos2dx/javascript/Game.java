package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.ralnevo.lib.core.ralnevo;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: starts AppActivity as Android would and reads the events the game receives. */
public class Game {
    /**
     * Clears static plugin, view and no-ads state first, so that one test does not see what an
     * earlier test left.
     */
    public static ActivityController<AppActivity> start() {
        ralnevo.plugins.clear();
        ralnevo.nativeViewMap.clear();
        ralnevo.hasNoAds = false;
        ReflectionHelpers.setStaticField(Helper.class, "notificationSharedPref", null);
        ShadowLog.clear();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the main-looper work posted while the activity was being set up.
        idle();
        return controller;
    }

    public static String call(String replier, String command, String params) {
        String reply = ralnevo.callCommand(replier, command, params);
        idle();
        return reply;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (up to 5 s) for an event raised by work on background threads; its payload or null. */
    public static String await(String sdk, String name) throws InterruptedException {
        // 500 tries with 10 ms of sleep each gives a limit of about 5 s.
        for (int i = 0; i < 500; i++) {
            idle();
            String payload = event(sdk, name);
            if (payload != null)
                return payload;
            Thread.sleep(10);
        }
        return null;
    }

    /** The registered plugin of that class. */
    public static <T> T plugin(Class<T> type) {
        for (Object plugin : ralnevo.plugins)
            if (type.isInstance(plugin))
                return type.cast(plugin);
        return null;
    }

    /** Every message logged under the tag. */
    public static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            out.add(item.msg);
        return out;
    }

    /** Every event that reached the engine stand-in, as "sdk event payload". */
    public static List<String> events() {
        // Events are read back from messages logged under the tag "JS".
        return logs("JS");
    }

    /** The payload of the last event with that sdk and name, or null. */
    public static String event(String sdk, String name) {
        String found = null;
        // The last match wins, so a repeated event yields its newest payload.
        for (String e : events())
            if (e.startsWith(sdk + " " + name + " "))
                found = e.substring(sdk.length() + name.length() + 2);
        return found;
    }
}
