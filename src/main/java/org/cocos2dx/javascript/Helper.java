/*
 * Gathers static helpers for Android platform features: screen orientation locking, sharing and
 * clipboard, the Play in-app review flow, local notifications, country and advertising id lookups,
 * storage sizes, stored preferences and reporting script errors as crashes. Most methods reach the
 * current activity through ralnevo.getActivity(), so they need that activity to exist when called.
 * The notification methods share state: scheduleLocalNotification hands out ids saved as "max_n"
 * in the "notification_data" preferences, and clearAllNotifications cancels alarms from "min_n" to
 * "max_n", then moves "min_n" past the last id. lockOrientation must run before unlockOrientation,
 * which restores what it saved; setWakeTimer installs one touch listener that reads the delay it
 * stores on every touch.
 */
package org.cocos2dx.javascript;

import logging.PlayServiceLogger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.zzc;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

import review.ReviewRequestFailure;
import review.ReviewRequestRunnable;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

import reviewclient.InAppReviewManager;
import reviewclient.InAppReviewService;

import tasks.ListenerRegistration;
import tasks.PlayTask;
import tasks.TaskCompleteListener;
import tasks.TaskExecutors;
import tasks.TaskSource;

import notifications.NotificationBuilder;

public class Helper {

    /**
     * Wake-lock timeout in milliseconds, written by setWakeTimer and read by the touch listener on
     * each touch-up; 0 until setWakeTimer runs.
     */
    private static long lockDelayMS = 0;
    /**
     * Set on the first setWakeTimer call so the touch listener is attached only once; later calls
     * only change lockDelayMS.
     */
    private static boolean isWakeLockSet = false;
    /**
     * Lock taken by the most recent touch-up; the listener releases it, if still held, before
     * replacing it.
     */
    private static PowerManager.WakeLock interactionWakeLock = null;

    public static PowerManager.WakeLock getInteractionWakeLock() {
        return interactionWakeLock;
    }

    public static long getLockDelayMS() {
        return lockDelayMS;
    }

    public static void setInteractionWakeLock(PowerManager.WakeLock interactionWakeLock) {
        Helper.interactionWakeLock = interactionWakeLock;
    }

    public enum ScreenOrientation {
        UNKNOWN,
        PORTRAIT,
        LANDSCAPE
    }

    /**
     * Orientation captured by the last lockOrientation; null until then, in which case
     * unlockOrientation only applies defaultOrientation.
     */
    private static ScreenOrientation lastOrientation;
    /**
     * Requested orientation as it was before lockOrientation forced one, put back by
     * unlockOrientation.
     */
    private static int defaultOrientation;

    /**
     * Receiver that the alarms set in scheduleLocalNotification fire; it posts the notification
     * that was parcelled into the broadcast intent.
     */
    public static class NotificationsPublisher extends BroadcastReceiver {

        public @Override
        void onReceive(Context context, Intent intent) {
            int notificationId = intent.getIntExtra("notification-id", -1);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            @SuppressLint("UnsafeProtectedBroadcastReceiver") Notification notification = intent.getParcelableExtra("notification");
            // A broadcast without a "notification" extra posts nothing.
            if (notification == null)
                return;
            // The id is the one scheduleLocalNotification stored; a missing id posts under -1.
            notificationManager.notify(intent.getIntExtra("notification-id", -1), notification);
        }
    }

    /**
     * Last notification id handed out in this process; starts at 0 and is reloaded from "max_n"
     * before each new id, so the saved value wins after a restart.
     */
    private static int mCurrentNotificationID = 0;
    /**
     * Compares the default display's pixel size: width below height is portrait, anything else,
     * including a square display, counts as landscape.
     */
    private static ScreenOrientation GetOrientation()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        ralnevo.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if( metrics.widthPixels < metrics.heightPixels )
            return ScreenOrientation.PORTRAIT;
        else
            return ScreenOrientation.LANDSCAPE;
    }

    public static void lockOrientation() {
        ScreenOrientation savedOrientation = GetOrientation();
        // Saved before the forced orientation is set, so unlockOrientation can put the earlier
        // request back.
        defaultOrientation = ralnevo.getActivity().getRequestedOrientation();

        // Forces the orientation the screen has now, so rotating the device no longer changes it
        // until unlockOrientation.
        if (savedOrientation == ScreenOrientation.LANDSCAPE) {
            ralnevo.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            lastOrientation =  savedOrientation;
        }
        else if (savedOrientation == ScreenOrientation.PORTRAIT) {
            ralnevo.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lastOrientation =  savedOrientation;
        }
    }

    public static void unlockOrientation() {
        if (lastOrientation == ScreenOrientation.LANDSCAPE) {
            ralnevo.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if (lastOrientation == ScreenOrientation.PORTRAIT) {
            ralnevo.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // This last call decides the final orientation: the one requested before lockOrientation.
        ralnevo.getActivity().setRequestedOrientation(defaultOrientation);
    }


    /**
     * Scales by the system display density, e.g. 10 dp at density 2.0 gives 20.0 px.
     */
    public static float DPToPX(float dp)
    {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return dp * density;
    }

    public static String convertCStringToJniSafeString ( byte [] pBytes ) {
        String str = "";

        try {
            // Bytes that are not valid UTF-8 become replacement characters rather than an error; a
            // null array throws, as it is not caught.
            str = new String ( pBytes, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            str = "";
            // Defaults to blank string if we can't read the string.
        }

        return str;
    }

    public static void shareDialog(String text, String subject) {

        // Plain-text send intent carrying both the subject and the body.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);

        // The chooser lets the user pick the target app and shows the subject as its title.
        Intent shareIntent = Intent.createChooser(sendIntent, subject);
        ralnevo.getActivity().startActivity(shareIntent);
    }

    public static void copyToClipboard(final String text) {
        // Runs on the UI thread because showing the toast needs a looper thread.
        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) ralnevo.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Content", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ralnevo.getActivity(), "Content copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts the in-app review flow on the UI thread and returns true at once, before any result
     * is known; failures are not reported back.
     */
    public static boolean openStoreReviewController()
    {
        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context when there is one, so the review service does not
                // keep the base context of the activity.
                Context appContext =  ralnevo.getActivity().getBaseContext();
                Context applicationContext = appContext.getApplicationContext();
                if (applicationContext != null) {
                    appContext = applicationContext;
                }

                final InAppReviewManager reviewManager = new InAppReviewManager(new InAppReviewService(appContext));

                // request the review flow
                InAppReviewService reviewServiceImpl = reviewManager.service;
                PlayServiceLogger logger = InAppReviewService.logger;
                logger.info("requestInAppReview (%s)", reviewServiceImpl.packageName);
                PlayTask<ReviewInfo> requestTask;
                // With no service connection the task is created already failed, so the listener
                // below sees an unsuccessful task and does nothing.
                if (reviewServiceImpl.connection == null) {
                    logger.error("Play Store app is either not installed or not the official version");
                    ReviewRequestFailure failure = new ReviewRequestFailure(-1, 1);
                    requestTask = new PlayTask<>();
                    requestTask.setException(failure);
                } else {
                    TaskSource requestSource = new TaskSource();
                    // The runnable is queued on the service connection and completes
                    // requestSource, whose task is what the listener waits on.
                    reviewServiceImpl.connection.submit(new ReviewRequestRunnable(reviewServiceImpl, requestSource, requestSource), requestSource);
                    requestTask = requestSource.task;
                }

                TaskCompleteListener<ReviewInfo> listener =
                        new TaskCompleteListener<ReviewInfo>() {
                            @Override
                            public void onComplete( PlayTask<ReviewInfo> task )
                            {
                                // Only a successful request leads to a dialog; a failed task is
                                // dropped silently.
                                if(task.isSuccessful())
                                {
                                    ReviewInfo reviewInfo = task.getResult();
                                    Activity activity = ralnevo.getActivity();
                                    Objects.requireNonNull(reviewManager);
                                    // When zzb() is true a finished task with a null result is
                                    // made and no dialog is launched.
                                    if (reviewInfo.zzb())
                                    {
                                        PlayTask launchTask = new PlayTask();
                                        launchTask.setResult(null);
                                    } else
                                    {
                                        // Otherwise the wrapper activity is started with the
                                        // review's confirmation intent from c().
                                        Intent dialogIntent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                                        dialogIntent.putExtra("confirmation_intent", reviewInfo.c());
                                        // The current system UI visibility flags are passed so the
                                        // dialog's window can match the game's window.
                                        dialogIntent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                                        TaskSource dialogTaskCompletionSource = new TaskSource();
                                        // The receiver completes dialogTaskCompletionSource
                                        // through the manager's handler when the dialog ends;
                                        // nothing listens on that task here.
                                        dialogIntent.putExtra("result_receiver", new zzc(reviewManager.handler, dialogTaskCompletionSource));
                                        activity.startActivity(dialogIntent);
                                    }
                                }
                            }
                        };

                Objects.requireNonNull(requestTask);
                Executor executor = TaskExecutors.defaultExecutor;
                // The listener is registered first and notifyListeners is called after, so a task
                // that already finished, such as the pre-failed one, still reaches the listener.
                requestTask.listeners.add(new ListenerRegistration(executor, listener));
                requestTask.notifyListeners();
            }
        });

        return true;
    }

    /**
     * Posts a notification now or after a delay; on API 27 and lower it returns without doing
     * anything.
     */
    public static void scheduleLocalNotification(String title, String message, long seconds, boolean exact, long jid, String channelName, String description, String extraParameters)
    {
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1)
            return;

        // One channel per jid, e.g. jid 7 gives "channel-7"; creating a channel again with the
        // same id is allowed by the platform.
        String channelId = String.format("channel-%d", jid);
        final NotificationManager mNotificationManager =
                (NotificationManager) ralnevo.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        SharedPreferences prefs = getNotificationSharedPref();

        // Fire time in wall-clock milliseconds, e.g. seconds = 30 gives now + 30000; 1000 *
        // seconds is a long product.
        long afterMilis = System.currentTimeMillis() + 1000 * seconds;
        // App icon looked up by resource name; 0 if the package has no mipmap with that name.
        int iconId = ralnevo.getActivity().getResources().getIdentifier("ic_launcher", "mipmap", ralnevo.getActivity().getPackageName());

        // change icon if android v8
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            iconId = ralnevo.getActivity().getResources().getIdentifier("ic_launcher_background", "drawable", ralnevo.getActivity().getPackageName());
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(description);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationBuilder builder;
        builder = new NotificationBuilder(ralnevo.getActivity(), channelId);

        builder.notification.icon = iconId;
        builder.setContentTitle(title);
        builder.setContentText(message);
        // The timestamp shown is the scheduled fire time, not the time of scheduling.
        builder.notification.when = afterMilis;

        // Tapping reopens the current activity class with extraParameters under "extraParams",
        // with the manifest parent stack placed behind it.
        Intent stackBuilderIntent = new Intent(ralnevo.getActivity(), ralnevo.getActivity().getClass());
        stackBuilderIntent.putExtra("extraParams", extraParameters);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(ralnevo.getActivity());
        stackBuilder.addParentStack(ralnevo.getActivity().getClass());
        stackBuilder.addNextIntent(stackBuilderIntent);

        // Masking to 28 bits keeps the request code non-negative, and using the clock makes it
        // differ between calls.
        int requestCode = (int) (System.currentTimeMillis() & 0xfffffff);
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used there.
        int intentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(requestCode, intentFlags);

        builder.contentIntent = resultPendingIntent;

        // Notification ids go on from the saved "max_n", also after a restart, and wrap modulo
        // Integer.MAX_VALUE. The newest id is saved as "max_n" so clearAllNotifications can cancel
        // every alarm scheduled since the last clear.
        mCurrentNotificationID = (prefs.getInt(SHARED_PREF_MAX_NOTIFICATION, mCurrentNotificationID) + 1) % Integer.MAX_VALUE;
        prefs.edit().putInt(SHARED_PREF_MAX_NOTIFICATION, mCurrentNotificationID).apply();

        AlarmManager alarm = (AlarmManager) ralnevo.getActivity().getSystemService(Context.ALARM_SERVICE);

        // Any positive delay goes through an alarm; zero or a negative value posts at once.
        if (seconds > 0) // show notification with delay
        {
            Intent notificationIntent = new Intent(ralnevo.getActivity(), NotificationsPublisher.class);
            notificationIntent.putExtra(NOTIFICATION_ID, mCurrentNotificationID);
            notificationIntent.putExtra(NOTIFICATION, builder.build());
            int alarmIntentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
            // The notification id doubles as the request code, so clearAllNotifications can
            // rebuild a matching PendingIntent from the id alone.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ralnevo.getActivity(), mCurrentNotificationID, notificationIntent, alarmIntentFlags);

            // exact picks RTC_WAKEUP, which wakes the device at afterMilis; RTC waits until the
            // device is next awake.
            alarm.set(exact ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, afterMilis, pendingIntent);
        }
        else // show now
        {
            // Immediate posts use the same id sequence, so later ids still grow.
            mNotificationManager.notify(mCurrentNotificationID, builder.build());
        }
    }

    public static String getCountryCode() {
        // Reads the first configured locale on API 24 and up, the single legacy locale below that.
        Locale current = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? ralnevo.getActivity().getResources().getConfiguration().getLocales().get(0) : ralnevo.getActivity().getResources().getConfiguration().locale;
        // Returns the region part of the locale, which may be empty.
        return current.getCountry();
    }

    /**
     * Tries the SIM country, then the network country unless the phone is CDMA, then the locale;
     * any exception just moves on to the next source.
     */
    @SuppressLint("HardwareIds")
    public static String getUserCountry() {
        String cc = "";
        try {
            final TelephonyManager tm = (TelephonyManager) ralnevo.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                // Locale.US keeps the uppercasing independent of the device language, e.g. "fr"
                // becomes "FR".
                cc = simCountry.toUpperCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA device
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    cc = networkCountry.toUpperCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        // Falls back to the locale region when telephony gave nothing; the result may still be "".
        if(cc.isEmpty())
            try {
                cc = getCountryCode().toUpperCase(Locale.US);
            } catch (Exception e) {

            }

        return cc;
    }

    /**
     * Sums file sizes in bytes, returning -1 when the path or a base directory cannot be used.
     */
    public static double getDirectorySize(String path, int locationMask)
    {
        File file;
        try {
            // A null path throws here and returns -1.
            file = new File(path);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return -1;
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
            return -1;
        }
        try {
            // A path that is itself a directory is measured directly and locationMask is not used.
            if (file.isDirectory()) {
                return getDirectorySizeRecursive(file);
            }
            else {
                // Otherwise path is taken as relative to the app directories picked by the mask
                // bits: 1 files dir, 2 cache dir, 4 external cache, 8 external files. Mask 5 adds
                // the files dir and the external cache; a missing subdirectory adds 0.
                double totalSize = 0;
                if ((locationMask & 1) == 1) {
                    String privateDirectoryPath = ralnevo.getActivity().getFilesDir().getAbsolutePath();
                    File privateDirectoryFile = new File(privateDirectoryPath, path);
                    if (privateDirectoryFile.isDirectory())
                        totalSize += getDirectorySizeRecursive(privateDirectoryFile);
                }
                if ((locationMask & 2) == 2) {
                    String internalCacheDirectoryPath = ralnevo.getActivity().getCacheDir().getAbsolutePath();
                    File cacheDirectoryFile = new File(internalCacheDirectoryPath, path);
                    if (cacheDirectoryFile.isDirectory())
                        totalSize += getDirectorySizeRecursive(cacheDirectoryFile);
                }
                if ((locationMask & 4) == 4) {
                    // The external directories can be null when external storage is unavailable;
                    // the resulting exception is caught below and gives -1.
                    String externalCacheDirectoryPath = ralnevo.getActivity().getExternalCacheDir().getAbsolutePath();
                    File externalCacheDirectoryFile = new File(externalCacheDirectoryPath, path);
                    if (externalCacheDirectoryFile.isDirectory())
                        totalSize += getDirectorySizeRecursive(externalCacheDirectoryFile);
                }
                if ((locationMask & 8) == 8) {
                    String externalFilesDirectoryPath = ralnevo.getActivity().getExternalFilesDir(null).getAbsolutePath();
                    File externalFilesDirectoryFile = new File(externalFilesDirectoryPath, path);
                    if (externalFilesDirectoryFile.isDirectory())
                        totalSize += getDirectorySizeRecursive(externalFilesDirectoryFile);
                }
                return totalSize;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return -1;
    }
    
    /**
     * Adds file lengths depth first; directories count only through their contents.
     */
    public static double getDirectorySizeRecursive(File aFile)
    {
        double totalSize = 0;
        File [] files;
        try {
            files = aFile.listFiles();
        }
        catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        // listFiles gives null for a non-directory or a read error, which counts as 0.
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                totalSize += getDirectorySizeRecursive(file);
            } else {
                totalSize += file.length();
            }
        }
        
        return totalSize;
    }

    /**
     * First install time in milliseconds since the epoch, through the Cocos2dx context rather than
     * ralnevo; 0 if the package is not found.
     */
    public static long getInstallationDate() {
        Context mContext = Cocos2dxActivity.getContext().getApplicationContext();
        final long returnDate;

        try {
            returnDate = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }

        return returnDate;
    }

    public static void setWakeTimer(int LockSeconds)
    {
        // Stored in milliseconds, as acquire() takes them.
        lockDelayMS = LockSeconds * 1000L;
        // Each call updates the delay, but only the first attaches the listener, which reads the
        // delay on every touch.
        if(!isWakeLockSet) {
            isWakeLockSet = true;
            AppActivity activity = (AppActivity) ralnevo.getActivity();
            activity.getGLSurfaceView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Acts only when a finger lifts, so one tap renews the lock once.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        PowerManager pm = (PowerManager) ralnevo.getActivity().getSystemService(Activity.POWER_SERVICE);
                        // Releasing the old lock first keeps only one lock held at a time.
                        if (getInteractionWakeLock() != null && getInteractionWakeLock().isHeld())
                            getInteractionWakeLock().release();

                        setInteractionWakeLock(pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "APP INTERACTION LOCK"));
                        // The timed acquire lets the lock lapse on its own, e.g. setWakeTimer(30)
                        // keeps the screen bright for 30000 ms after the last tap.
                        getInteractionWakeLock().acquire(getLockDelayMS());
                    }

                    // Returning false leaves the event unconsumed, so the game view still handles
                    // the touch.
                    return false;
                }
            });
        }
    }

    private static final String SHARED_PREF_NAME = "notification_data";
    /**
     * Holds the last notification id handed out by scheduleLocalNotification.
     */
    private static final String SHARED_PREF_MAX_NOTIFICATION = "max_n";
    /**
     * First id that clearAllNotifications still has to cancel.
     */
    private static final String SHARED_PREF_MIN_NOTIFICATION = "min_n";
    private static final String NOTIFICATION_ID = "notification-id";
    private static final String NOTIFICATION = "notification";

    private static SharedPreferences notificationSharedPref = null;
    /**
     * Loads the preferences file once and caches it; the first call needs the activity.
     */
    private static SharedPreferences getNotificationSharedPref() {
        if(notificationSharedPref == null) {
            notificationSharedPref = ralnevo.getActivity().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        }
        return notificationSharedPref;
    }
    /**
     * Removes posted notifications and cancels pending alarms whose ids lie between "min_n" and
     * "max_n".
     */
    public static void clearAllNotifications()
    {
        final NotificationManager mNotificationManager =
                (NotificationManager) ralnevo.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        // Only clears notifications already shown; scheduled alarms are cancelled by the loop
        // below.
        mNotificationManager.cancelAll();

        SharedPreferences prefs = getNotificationSharedPref();
        int maxId = prefs.getInt(SHARED_PREF_MAX_NOTIFICATION, 0);
        // The defaults make the loop empty when nothing was ever scheduled: min 1, max 0. With min
        // 3 and max 5 the alarms with ids 3, 4 and 5 are cancelled.
        int minId = prefs.getInt(SHARED_PREF_MIN_NOTIFICATION, 1);
        for (int i = minId; i <= maxId; ++i) {
            String keyId = String.valueOf(i);
            // remove alarms if any.
            AlarmManager alarmManager = (AlarmManager) ralnevo.getActivity().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(ralnevo.getActivity(), Helper.NotificationsPublisher.class);

            int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
            // Same component and request code as in scheduleLocalNotification; extras do not take
            // part in PendingIntent matching, so this finds the scheduled alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ralnevo.getActivity(), i, intent, flag);
            try {
                alarmManager.cancel(pendingIntent);
            }
            catch (Exception e) {
               String err = e.toString();
            }
        }

        // Moves the start one past the last id handed out in this process, so the next clear skips
        // ids already cancelled.
        prefs.edit().putInt(SHARED_PREF_MIN_NOTIFICATION, mCurrentNotificationID + 1).apply();
    }

    /**
     * Fetches the advertising id through Play services; that call blocks and must not run on the
     * main thread, and any failure, that one included, yields "".
     */
    public static String getAdvertiserId() {
        String advertiserId = "";

        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(ralnevo.getActivity());
            advertiserId = null;

            if (advertisingIdInfo == null)
                return "";
            else if(!advertisingIdInfo.isLimitAdTrackingEnabled())
                advertiserId = advertisingIdInfo.getId();

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            return "";
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            return "";
        } catch ( Exception e) {
            e.printStackTrace();
            return "";
        }

        return advertiserId;
    }

    /**
     * key names the preferences file and name the entry; the default comes back when the entry is
     * missing.
     */
    public static boolean getBooleanPropertyFromPreferences(String key,String name,boolean defaultValue){
        SharedPreferences prefs = ralnevo.getActivity().getSharedPreferences(key, Context.MODE_PRIVATE);
        // On a null preferences object the type's zero value is returned rather than defaultValue.
        if(prefs == null)
            return false;

        return prefs.getBoolean(name, defaultValue);
    }

    public static float getFloatPropertyFromPreferences(String key,String name,float defaultValue){
        SharedPreferences prefs = ralnevo.getActivity().getSharedPreferences(key, Context.MODE_PRIVATE);
        if(prefs == null)
            return 0;

        return prefs.getFloat(name, defaultValue);
    }

    public static int getIntPropertyFromPreferences(String key,String name,int defaultValue){
        SharedPreferences prefs = ralnevo.getActivity().getSharedPreferences(key, Context.MODE_PRIVATE);
        if(prefs == null)
            return 0;

        return prefs.getInt(name, defaultValue);
    }

    public static String getStringPropertyFromPreferences(String key,String name,String defaultValue){
        SharedPreferences prefs = ralnevo.getActivity().getSharedPreferences(key, Context.MODE_PRIVATE);
        if(prefs == null)
            return "";

        // A value stored under name with another type makes SharedPreferences throw rather than
        // fall back to the default.
        return prefs.getString(name, defaultValue);
    }

    public static String getExternalFilesDirPath() {
        String s1;
        try {
            // getExternalFilesDir can return null when external storage is unavailable; the
            // exception this causes gives "".
            s1 = ralnevo.getActivity().getExternalFilesDir(null).getAbsolutePath();
        } catch ( Exception e ) {
            e.printStackTrace();
            return "";
        }

        return s1;
    }

    public static String getExternalCacheDirPath() {
        String s1;
        try {
            // Same as above for the external cache directory.
            s1 = ralnevo.getActivity().getExternalCacheDir().getAbsolutePath();
        } catch ( Exception e ) {
            e.printStackTrace();
            return "";
        }

        return s1;
    }

    /**
     * Turns a JSON script error into a Java exception and throws it, crashing the calling thread
     * unless it is caught.
     */
    public static void sendCrashlyticsJSCrash(String error)
    {
        LinkedList<StackTraceElement> elements = new LinkedList<StackTraceElement>();
        String exceptionMessage = "";
        try
        {
            JSONObject exceptionObject = new JSONObject(error);
            exceptionMessage = exceptionObject.getString("msg");
            String fileName = exceptionObject.getString("filename");
            int lineNo = exceptionObject.getInt("lineno");
            // The top frame uses the message as its method name with the given file and line, e.g.
            // msg "x", filename "a.js", lineno 3 gives js_class.x(a.js:3).
            elements.add(new StackTraceElement("js_class", exceptionMessage, fileName, lineNo));
            JSONArray traceArray = exceptionObject.getJSONArray("trace");
            for (int i = 0, count = traceArray.length(); i < count; i++)
            {
                JSONObject object = traceArray.getJSONObject(i);
                String method = object.getString("method");
                String fileName2 = object.getString("filename");
                elements.add(new StackTraceElement("js_class", method, fileName2, 0));
            }
        }  catch (Exception e) {
            // Any missing field, "trace" included, or malformed JSON ends the method without
            // throwing, so nothing is reported.
            return;
        }
        RuntimeException e = new RuntimeException(exceptionMessage);
        // The synthetic frames replace the Java stack, so the report shows the script locations
        // instead of this method.
        e.setStackTrace(elements.toArray(new StackTraceElement[elements.size()]));
        // crash app

        throw e;
    }

    public static String getAppStartupParams() {
        // Returns whatever AppActivity holds as its extra startup parameters.
        return AppActivity.getExtraParams();
    }

    public static boolean isAndroidDataRestored(boolean clearFlag) {
        // The flag is read before it may be reset, so a call with clearFlag true still returns the
        // earlier value and the next call returns the reset state.
        boolean result = AppBackupAgent.isDataRestored(ralnevo.getActivity());
        if(clearFlag)
            AppBackupAgent.resetRestoredState(ralnevo.getActivity());

        return result;
    }
}
