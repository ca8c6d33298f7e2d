/*
 * Exercises the static Helper utilities under Robolectric. Most tests first start AppActivity
 * through Game.start, so Helper has a live activity and plugin state has been reset. Each test
 * acts through Helper and then reads the outcome from Android shadows: requested orientation,
 * started intents, clipboard, alarms and notifications, telephony, files, wake locks and shared
 * preferences. The notification tests depend on ids kept in the notification_data preferences and
 * on the static mCurrentNotificationID counter, which they reset by reflection.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    @Test
    @Config(qualifiers = "port")
    public void lockAndUnlockOrientation() {
        AppActivity activity = Game.start().get();
        // A sensor orientation is requested first, so that unlocking can be seen to restore it.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // In a portrait configuration, locking pins portrait.
        Helper.lockOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        Helper.unlockOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    @Config(qualifiers = "land")
    public void lockOrientationInLandscape() {
        AppActivity activity = Game.start().get();
        // In a landscape configuration, the same call pins landscape.
        Helper.lockOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void dpToPxAndUtf8() throws Exception {
        // The expected pixel count is 10 times the system display density, within 0.001.
        assertEquals(10 * Resources.getSystem().getDisplayMetrics().density, Helper.DPToPX(10), 0.001);
        // The non-ASCII letter checks that the bytes are decoded as UTF-8.
        assertEquals("héllo", Helper.convertCStringToJniSafeString("héllo".getBytes("UTF-8")));
    }

    @Test
    public void shareDialogStartsAChooser() {
        AppActivity activity = Game.start().get();
        Helper.shareDialog("text", "subject");
        // The chooser carries the send intent as its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void copyToClipboard() {
        AppActivity activity = Game.start().get();
        Helper.copyToClipboard("copied");
        // Runs posted main-thread work before the clipboard and the toast are read.
        Game.idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Content copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeReviewFailsQuietlyWithoutTheStoreAndShowsTheDialogWithIt() {
        AppActivity activity = Game.start().get();
        // Without the store package the call still returns true, but no activity is started.
        assertTrue(Helper.openStoreReviewController());
        Game.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Installing a package under the store's name is enough for the review dialog activity to
        // start, carrying a confirmation intent and a result receiver.
        shadowOf(activity.getPackageManager()).installPackage(store);
        assertTrue(Helper.openStoreReviewController());
        Game.idle();
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), dialog.getComponent().getClassName());
        assertNotNull(dialog.getParcelableExtra("confirmation_intent"));
        assertNotNull(dialog.getParcelableExtra("result_receiver"));
    }

    @Test
    public void localNotificationsAreScheduledPostedAndCleared() {
        AppActivity activity = Game.start().get();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(am);

        // A delay of 60 with the flag true schedules an RTC_WAKEUP alarm and creates a channel
        // named from id 7.
        Helper.scheduleLocalNotification("Later", "in a minute", 60, true, 7, "Daily", "desc", "{}");
        assertNotNull(nm.getNotificationChannel("channel-7"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        // Delivering the alarm's saved intent to the publisher by hand posts the notification it
        // carries.
        new Helper.NotificationsPublisher().onReceive(activity, broadcast);
        Notification later = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Later", later.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("in a minute", later.extras.getString(Notification.EXTRA_TEXT));

        // A zero delay posts the notification at once, so two notifications are now shown.
        Helper.scheduleLocalNotification("Now", "at once", 0, false, 8, "Daily", "desc", "{}");
        assertEquals(2, shadowOf(nm).size());
        int maxId = activity.getSharedPreferences("notification_data", 0).getInt("max_n", 0);
        // max_n is one past the first notification's id, which is the second notification's id.
        // For example, a first id of 4 gives max_n 5.
        assertEquals(broadcast.getIntExtra("notification-id", -1) + 1, maxId);

        // Clearing removes every notification and alarm and moves min_n one past max_n, so max_n 5
        // gives min_n 6.
        Helper.clearAllNotifications();
        assertEquals(0, shadowOf(nm).size());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(maxId + 1, activity.getSharedPreferences("notification_data", 0).getInt("min_n", 0));
    }

    @Test
    public void notificationIdsGoOnAfterARestartAndAnOldAlarmTakesTheNewContent() {
        AppActivity activity = Game.start().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Resetting the counter to 0 mimics a new process whose static state has been lost.
        ReflectionHelpers.setStaticField(Helper.class, "mCurrentNotificationID", 0);
        // an alarm left pending under id 1 by an earlier run
        PendingIntent.getBroadcast(activity, 1, new Intent(activity, Helper.NotificationsPublisher.class), PendingIntent.FLAG_IMMUTABLE);
        // The alarm now scheduled is expected to carry the new notification, not the leftover
        // intent with no extras.
        Helper.scheduleLocalNotification("First", "a", 60, true, 7, "Daily", "desc", "{}");
        Notification first = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getParcelableExtra("notification");
        assertEquals("First", first.extras.getString(Notification.EXTRA_TITLE));

        Helper.scheduleLocalNotification("Second", "b", 60, true, 7, "Daily", "desc", "{}");
        // Resetting again before Third must not make it reuse an id still in use, so three
        // separate alarms remain.
        ReflectionHelpers.setStaticField(Helper.class, "mCurrentNotificationID", 0);
        Helper.scheduleLocalNotification("Third", "c", 60, true, 7, "Daily", "desc", "{}");
        assertEquals(3, alarms.getScheduledAlarms().size());
        // Clearing is expected to reach all three ids.
        Helper.clearAllNotifications();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void countryFromSimThenNetworkThenLocale() {
        // Under the fr-rFR locale, with no SIM or network country set, both calls fall back to the
        // locale's FR.
        AppActivity activity = Game.start().get();
        assertEquals("FR", Helper.getCountryCode());
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals("FR", Helper.getUserCountry());
        // A network country takes precedence over the locale and is upper-cased.
        shadowOf(tm).setNetworkCountryIso("de");
        assertEquals("DE", Helper.getUserCountry());
        // A SIM country takes precedence over the network country.
        shadowOf(tm).setSimCountryIso("us");
        assertEquals("US", Helper.getUserCountry());
    }

    @Test
    public void directorySizes() throws Exception {
        AppActivity activity = Game.start().get();
        File files = new File(activity.getFilesDir(), "data");
        File cache = new File(activity.getCacheDir(), "data");
        // Ten bytes sit one folder down under files/data, and five bytes sit under cache/data.
        write(new File(files, "sub/a.bin"), 10);
        write(new File(cache, "b.bin"), 5);
        // An absolute path with mode 0 counts that tree alone, subfolders included, giving 10.
        assertEquals(10, Helper.getDirectorySize(files.getAbsolutePath(), 0), 0);
        // A relative name with mode 3 sums the files and cache trees, 10 + 5 = 15. Mode 2 counts
        // only the cache tree, giving 5, and a null path gives -1.
        assertEquals(15, Helper.getDirectorySize("data", 3), 0);
        assertEquals(5, Helper.getDirectorySize("data", 2), 0);
        assertEquals(-1, Helper.getDirectorySize(null, 3), 0);
    }

    /**
     * Creates the parent folders first, then writes exactly that many zero bytes, so every size is
     * known in advance.
     */
    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void installationDate() throws Exception {
        AppActivity activity = Game.start().get();
        long installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).firstInstallTime;
        // The date must match the first install time that the package manager reports.
        assertEquals(installed, Helper.getInstallationDate());
    }

    @Test
    public void wakeTimerTakesALockOnTouchUp() {
        AppActivity activity = Game.start().get();
        // A touch-up on the GL view takes the interaction wake lock. A second touch-up releases
        // the previous lock and takes a fresh one.
        Helper.setWakeTimer(5000);
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        activity.getGLSurfaceView().dispatchTouchEvent(up);
        PowerManager.WakeLock first = Helper.getInteractionWakeLock();
        assertTrue(first.isHeld());
        activity.getGLSurfaceView().dispatchTouchEvent(up);
        assertFalse(first.isHeld());
        assertTrue(Helper.getInteractionWakeLock().isHeld());

        // SystemClock.sleep advances Robolectric's clock. With a timer of 5, the lock is still
        // held at 4 s and released by 6 s.
        Helper.setWakeTimer(5);
        activity.getGLSurfaceView().dispatchTouchEvent(up);
        SystemClock.sleep(4000);
        assertTrue(Helper.getInteractionWakeLock().isHeld());
        SystemClock.sleep(2000);
        assertFalse(Helper.getInteractionWakeLock().isHeld());
    }

    @Test
    public void advertiserIdIsStable() {
        Game.start();
        // Two reads return the same non-empty id.
        String id = Helper.getAdvertiserId();
        assertFalse(id.isEmpty());
        assertEquals(id, Helper.getAdvertiserId());
    }

    @Test
    public void preferencesGetters() {
        AppActivity activity = Game.start().get();
        // commit writes synchronously, so the getters see the values at once.
        activity.getSharedPreferences("game", Context.MODE_PRIVATE).edit()
                .putBoolean("b", true).putFloat("f", 1.5f).putInt("i", 3).putString("s", "x").commit();
        assertTrue(Helper.getBooleanPropertyFromPreferences("game", "b", false));
        assertEquals(1.5f, Helper.getFloatPropertyFromPreferences("game", "f", 0), 0);
        assertEquals(3, Helper.getIntPropertyFromPreferences("game", "i", 0));
        assertEquals("x", Helper.getStringPropertyFromPreferences("game", "s", ""));
        // A missing key returns the default.
        assertEquals("dflt", Helper.getStringPropertyFromPreferences("game", "none", "dflt"));
    }

    @Test
    public void externalPaths() {
        AppActivity activity = Game.start().get();
        // The paths must match the activity's own external files and cache folders.
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), Helper.getExternalFilesDirPath());
        assertEquals(activity.getExternalCacheDir().getAbsolutePath(), Helper.getExternalCacheDirPath());
    }

    @Test
    public void jsCrashThrowsWithTheScriptStack() {
        // Text that is not JSON is expected to return without throwing.
        Helper.sendCrashlyticsJSCrash("not json");
        try {
            Helper.sendCrashlyticsJSCrash("{\"msg\":\"boom\",\"filename\":\"main.js\",\"lineno\":12,"
                    + "\"trace\":[{\"method\":\"update\",\"filename\":\"game.js\"}]}");
            fail();
        } catch (RuntimeException e) {
            assertEquals("boom", e.getMessage());
            assertEquals(new StackTraceElement("js_class", "boom", "main.js", 12), e.getStackTrace()[0]);
            assertEquals(new StackTraceElement("js_class", "update", "game.js", 0), e.getStackTrace()[1]);
        }
    }

    @Test
    public void startupParamsComeFromTheIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra("extraParams", "{\"from\":\"push\"}");
        // The activity is built directly with this intent instead of through Game.start, because
        // the startup extra must be on the launching intent.
        Robolectric.buildActivity(AppActivity.class, intent).setup();
        assertEquals("{\"from\":\"push\"}", Helper.getAppStartupParams());
    }

    @Test
    public void dataRestoredFlag() throws Exception {
        AppActivity activity = Game.start().get();
        // Sets the restored flag in the backup_state preferences before any read.
        activity.getSharedPreferences("backup_state", 0).edit().putBoolean("data_restored", true).commit();
        // Passing false reads the flag without changing it. Passing true reads it as set and then
        // clears it, so the last call sees false.
        assertTrue(Helper.isAndroidDataRestored(false));
        assertTrue(Helper.isAndroidDataRestored(true));
        assertFalse(Helper.isAndroidDataRestored(false));
    }
}
