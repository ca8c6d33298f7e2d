/*
 * Tests the ralnevo bridge core: dispatch by plugin name and its error replies, events sent to the
 * engine, activity lifecycle forwarded to plugins, the native view registry, manifest store
 * metadata, and network status. RecordingPlugin stands in for a real plugin, echoing commands and
 * appending each lifecycle hook to a list whose order is asserted. Plugin lists and flags are
 * static on ralnevo and survive between tests, so tests either clear them or restore what they
 * change.
 */
package org.ralnevo.lib.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.cocos2dx.javascript.Launcher;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /** Records what the bridge hands a plugin. */
    static class RecordingPlugin implements ralnevo_plugin {
        final List<String> calls = new ArrayList<>();
        public String getName() { return "recorder"; }
        public void init(Activity activity) { calls.add("init"); }
        public boolean callCommand(String command, JSONObject args, JSONObject out) {
            try { out.put("echo", command + args.optInt("n")); } catch (Exception e) { }
            return true;
        }
        public void onStart() { calls.add("start"); }
        public void onResume() { calls.add("resume"); }
        public void onPause() { calls.add("pause"); }
        public void onStop() { calls.add("stop"); }
        public void onRestart() { calls.add("restart"); }
        public void onDestroy() { calls.add("destroy"); }
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result" + requestCode); return true; }
        public boolean onBackPressed() { calls.add("back"); return true; }
        public void onConncectionStatusChanged(boolean connected) { calls.add("connected=" + connected); }
    }

    @Test
    public void startRunsTheExampleCommands() throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures stdout while the launcher runs its example commands. The finally block restores
        // System.out even if run throws.
        System.setOut(new PrintStream(out, true));
        try {
            new Launcher().run();
        } finally {
            System.setOut(old);
        }
        // The output shows each command after "> " and its reply after "< " on the next line.
        assertTrue(out.toString(), out.toString().contains("> network_connection isConnected {}\n< {\"connected\":1}"));
    }

    @Test
    public void bridgeDispatchesAndReportsErrors() {
        Game.start();
        ralnevo.addInvokation(new RecordingPlugin());
        // The reply is the command name joined with n, giving "ping" plus 7.
        assertEquals("{\"echo\":\"ping7\"}", Game.call("recorder", "ping", "{\"n\":7}"));
        // An unknown plugin name and unparsable arguments each produce an error reply instead of
        // an exception.
        assertEquals("{\"error\":\"SDK not found\"}", Game.call("nobody", "ping", "{}"));
        assertEquals("{\"error\":\"Parsing Error\"}", Game.call("recorder", "ping", "{oops"));
        Game.call("ralnevo_helper", "hasNoAds", "{\"value\":true}");
        Game.call("ralnevo_helper", "show_app_open", "{\"value\":false}");
        assertTrue(ralnevo.hasNoAds);
        assertFalse(ralnevo.showAppOpen.get());
        // Restores showAppOpen, since the flag is static and later tests would otherwise see it
        // off.
        Game.call("ralnevo_helper", "show_app_open", "{\"value\":true}");
    }

    @Test
    public void eventsReachTheEngine() throws Exception {
        Game.start();
        assertTrue(ralnevo.raiseRalneVoEvent("sdk", "onThing", new JSONObject("{\"a\":1}")));
        // A null plugin name is refused with false and nothing is delivered.
        assertFalse(ralnevo.raiseRalneVoEvent(null, "onThing", new JSONObject()));
        assertEquals("{\"a\":1}", Game.event("sdk", "onThing"));
    }

    @Test
    public void lifecycleReachesEveryPlugin() {
        // The static plugin list is cleared, so the recorder added here gets init from the
        // activity being built.
        ralnevo.plugins.clear();
        RecordingPlugin plugin = new RecordingPlugin();
        ralnevo.addInvokation(plugin);
        ActivityController<AppActivity> controller = org.robolectric.Robolectric.buildActivity(AppActivity.class).setup();
        controller.get().onBackPressed();
        Intent request = new Intent("pick");
        controller.get().startActivityForResult(request, 7);
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent());
        controller.pause().stop().restart().resume().pause().stop().destroy();
        // One back press and one result (request 7) land between the first resume and pause, then
        // a full stop, restart and destroy cycle follows.
        assertEquals("[init, start, resume, back, result7, pause, stop, restart, start, resume, pause, stop, destroy]",
                plugin.calls.toString());
    }

    @Test
    public void configurationChangeKeepsTheActivityAndItsPlugins() {
        ActivityController<AppActivity> controller = Game.start();
        AppActivity activity = controller.get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A configuration change keeps the same activity and still leaves twelve plugins, so
        // nothing is registered a second time.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        assertEquals(12, ralnevo.plugins.size());
    }

    @Test
    public void beforeLifecycleHooksReleaseAPendingWait() throws Exception {
        Game.start();
        AtomicReference<Object> result = new AtomicReference<>("unset");
        Thread worker = new Thread(() -> result.set(new UIWithResultDeadlock<Integer>(() -> 5).getResult()));
        worker.start();
        // Waits until the worker is blocked inside getResult, or has already ended, before
        // releasing it.
        while (worker.getState() != Thread.State.WAITING && worker.isAlive())
            Thread.sleep(5);
        ralnevo.beforeOnPause();
        worker.join(2000);
        // beforeOnPause releases the pending wait with a null result instead of 5.
        assertNull(result.get());
        ralnevo.onPause();
        // After onPause, getResult on the test thread returns the supplier's value.
        assertEquals(Integer.valueOf(5), new UIWithResultDeadlock<Integer>(() -> 5).getResult());
    }

    @Test
    public void nativeViewsBindReleaseAndForward() {
        AppActivity activity = Game.start().get();
        List<String> seen = new ArrayList<>();
        IRalnevoNativeViewListener listener = new IRalnevoNativeViewListener() {
            public float getContentHeight() { return 20; }
            public float getContentWidth() { return 30; }
            public void release() { seen.add("release"); }
            public void setRect(float l, float t, float r, float b) { seen.add("rect" + l + "," + b); }
            public void setVisibility(boolean visible) { seen.add("visible" + visible); }
            public void setOpacity(float opacity) { seen.add("opacity" + opacity); }
        };
        View view = new View(activity);
        int id = ralnevo.bindNativeView(view, "banner", listener);
        // A tag already bound returns its existing id, even for another view with a null listener.
        // A new tag gets a new id.
        assertEquals(id, ralnevo.bindNativeView(new View(activity), "banner", null));
        assertNotEquals(id, ralnevo.bindNativeView(new View(activity), "other", listener));
        view.layout(0, 0, 40, 10);
        // The size comes from the view's layout, 40 by 10, while content width and height come
        // from the listener. Unknown id 99 gives 0.
        assertArrayEquals(new float[] {40, 10}, ralnevoNativeViewUtilities.getNativeViewSizeInPixels(id), 0);
        assertEquals(30f, ralnevoNativeViewUtilities.getNativeViewContentWidth(id), 0);
        assertEquals(20f, ralnevoNativeViewUtilities.getNativeViewContentHeight(id), 0);
        assertEquals(0f, ralnevoNativeViewUtilities.getNativeViewContentHeight(99), 0);
        ralnevoNativeViewUtilities.setNativeViewRect(id, 1, 2, 3, 4);
        ralnevoNativeViewUtilities.setNativeViewVisibility(id, false);
        ralnevoNativeViewUtilities.setNativeViewOpacity(id, 0.5f);
        // The rect, visibility and opacity calls are delivered only after the main looper runs,
        // and in the order made.
        Game.idle();
        assertTrue(ralnevo.releaseNativeView(id));
        // Releasing a bound id calls the listener's release and returns true. An unknown id
        // returns false.
        assertFalse(ralnevo.releaseNativeView(99));
        assertEquals("[rect1.0,4.0, visiblefalse, opacity0.5, release]", seen.toString());
    }

    @Test
    public void storeMetadataComesFromTheManifest() {
        Game.start();
        // Reads "google" from the store entry in the manifest metadata.
        assertEquals("google", ralnevo.getStoreMetadata());
    }

    @Test
    public void networkStatusFollowsTheConnectivityManager() {
        AppActivity activity = Game.start().get();
        RecordingPlugin plugin = new RecordingPlugin();
        ralnevo.addInvokation(plugin);
        assertEquals("{\"connected\":1}", Game.call("network_connection", "isConnected", "{}"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Simulates a disconnect by making the active network disconnected, then calling onLost on
        // every registered network callback.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks())
            callback.onLost(cm.getActiveNetwork());
        assertEquals("{\"connected\":0}", Game.call("network_connection", "isConnected", "{}"));
        assertEquals("{\"connected\":0}", Game.event("network_connection", "onStatusChanged"));
        // The loss changes the isConnected reply, raises onStatusChanged with connected 0, and
        // reaches plugins through onConncectionStatusChanged(false).
        assertTrue(plugin.calls.contains("connected=false"));
    }
}
