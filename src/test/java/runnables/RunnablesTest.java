/*
 * Exercises the runnables package's small forwarders one by one: each TaskRunnable,
 * NetworkRetryRunnable, CallbackErrorRunnable or similar is built with the objects it forwards to,
 * called directly with run(), and the test reads back what those objects recorded. Several of
 * these classes have overloaded constructors that select unrelated forwards, from event scheduling
 * and upload retries to ad callbacks, native ads, asset downloads and SDK init, so one test may
 * build the same class many ways. The seen list, filled by the callback field in exact call order,
 * is the only state shared across a test's steps.
 */
package runnables;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.impl.c_2;
import com.chartboost.sdk.impl.d_2;
import com.chartboost.sdk.impl.fc;
import com.chartboost.sdk.impl.v2_2;
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.internal.ImpressionTracker;
import com.vungle.ads.internal.VungleInitializer;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backends.Backend;
import codec.CodecSelector;
import lazyinit.LazyRef;
import scheduling.EventScheduler;
import store.EventRepository;
import sync.SyncException;
import sync.SyncGuard;
import transport.TransportEvent;
import transport.TransportRoute;
import upload.EventUploader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RunnablesTest {
    /**
     * Robolectric's application context; the upload retries use it to reach the
     * ConnectivityManager, and the init forward receives it too.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every callback method appends here, so the long assertion in
     * kindSelectedForwardsReachTheirMethods depends on the order of calls in that test.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * Joins the rewarded and banner callback interfaces so one object can be handed to the banner,
     * interstitial and rewarded forwards alike.
     */
    interface AnyCallback extends RewardedCallback, com.chartboost.sdk.callbacks.BannerCallback {
    }

    /** Records each event that reaches it. */
    private final AnyCallback callback = new AnyCallback() {
        // Appends the cache error code only when there is one, so a plain load reads "loaded b"
        // and one with CacheError(2) reads "loaded b 2".
        public void onAdLoaded(Ad ad, CacheError e) { seen.add("loaded " + ad.getLocation() + (e == null ? "" : " " + e.code)); }
        public void onAdRequestedToShow(Ad ad) { seen.add("requested " + ad.getLocation()); }
        public void onAdShown(Ad ad, ShowError e) { seen.add("shown " + ad.getLocation()); }
        public void onAdClicked(Ad ad, ClickError e) { seen.add("clicked " + ad.getLocation()); }
        public void onImpressionRecorded(Ad ad) { seen.add("impression " + ad.getLocation()); }
        public void onAdDismiss(Ad ad) { seen.add("dismiss " + ad.getLocation()); }
        // Records only the amount, with no location, unlike the other methods.
        public void onRewardEarned(Ad ad, int reward) { seen.add("reward " + reward); }
    };

    /**
     * Serves as both backend and work scheduler so decorate, send and schedule calls land in one
     * list and their relative order can be checked.
     */
    static class Recorder implements Backend, scheduling.WorkScheduler {
        final List<String> calls = new ArrayList<>();
        /**
         * Returns a copy whose payload gains a trailing "+", so the test can tell the stored event
         * is the decorated one rather than the input.
         */
        public TransportEvent decorate(TransportEvent e) { calls.add("decorate " + e.payload); return new TransportEvent(e.payload + "+", e.eventMillis); }
        public void send(List<TransportEvent> batch) { calls.add("send " + batch.size()); }
        /**
         * Records the backend name and attempt number, e.g. "schedule cct 3".
         */
        public void schedule(TransportRoute route, int attempt) { calls.add("schedule " + route.getBackendName() + " " + attempt); }
    }

    @Test
    public void eventSchedulingReportsOnceWhateverHappens() {
        Recorder recorder = new Recorder();
        EventRepository store = new EventRepository();
        List<Exception> results = new ArrayList<>();
        TransportEvent event = new TransportEvent("e1", System.currentTimeMillis());
        EventScheduler scheduler = new EventScheduler(Map.of("cct", recorder), store, recorder, new SyncGuard());

        // An unknown backend name reaches the callback once, as an IllegalArgumentException,
        // rather than being thrown out of run().
        new TaskRunnable(scheduler, new TransportRoute("unknown"), results::add, event).run();
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof IllegalArgumentException);

        results.clear();
        // Success reports a single null; the event is decorated, stored as "e1+", and scheduled
        // for attempt 1.
        new TaskRunnable(scheduler, new TransportRoute("cct"), results::add, event).run();
        assertEquals(Arrays.asList((Exception) null), results);
        assertEquals(List.of("decorate e1", "schedule cct 1"), recorder.calls);
        assertEquals("e1+", store.loadBatch(new TransportRoute("cct")).get(0).payload);

        results.clear();
        // A guard whose critical section always throws; its SyncException is passed to the
        // callback once, with its message intact.
        SyncGuard locked = new SyncGuard() {
            public <T> T runCritical(CriticalSection<T> section) { throw new SyncException("locked"); }
        };
        new TaskRunnable(new EventScheduler(Map.of("cct", recorder), store, recorder, locked), new TransportRoute("cct"), results::add, event).run();
        assertEquals(1, results.size());
        assertEquals("locked", results.get(0).getMessage());
    }

    @Test
    public void uploadRetryCleansUploadsOrReschedules() {
        Recorder recorder = new Recorder();
        EventRepository store = new EventRepository();
        TransportRoute route = new TransportRoute("cct");
        // Timestamp 0 makes this event far older than "new"; the first retry sends a batch of one
        // and leaves the store empty, so the old event is dropped rather than sent.
        store.persist(route, new TransportEvent("old", 0));
        store.persist(route, new TransportEvent("new", System.currentTimeMillis()));
        List<String> done = new ArrayList<>();
        EventUploader uploader = new EventUploader(context, Map.of("cct", recorder), store, recorder, new SyncGuard());

        // With a network present the upload goes through and nothing is rescheduled.
        new NetworkRetryRunnable(uploader, route, 1, () -> done.add("done")).run();
        assertEquals(List.of("send 1"), recorder.calls);
        assertTrue(store.loadBatch(route).isEmpty());

        store.persist(route, new TransportEvent("later", System.currentTimeMillis()));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the retry for attempt 2 sends nothing and reschedules as attempt
        // 3.
        shadowOf(cm).setActiveNetworkInfo(null);
        new NetworkRetryRunnable(uploader, route, 2, () -> done.add("done")).run();
        assertEquals(List.of("send 1", "schedule cct 3"), recorder.calls);

        SyncGuard failing = new SyncGuard() {
            public <T> T runCritical(CriticalSection<T> section) { throw new SyncException("busy"); }
        };
        // A guard that throws during upload also ends in a reschedule, attempt 4 becoming 5, and
        // the done callback still runs, giving three calls over the three runs.
        new NetworkRetryRunnable(new EventUploader(context, Map.of(), store, recorder, failing), route, 4, () -> done.add("done")).run();
        assertEquals("schedule cct 5", recorder.calls.get(2));
        assertEquals(3, done.size());
    }

    @Test
    public void comparators() {
        List<Object> items = new ArrayList<>(List.of(3, 1, 2));
        // Wrapping a two-argument function, the comparator orders by its result: a minus b sorts
        // ascending.
        items.sort(new SortComparator((functions.BinaryFunction) (a, b) -> (Integer) a - (Integer) b));
        assertEquals(List.of(1, 2, 3), items);
        // Wrapping a scorer, higher scores come first: with candidate % 3, 2 scores 2, 1 scores 1
        // and 3 scores 0, giving 2, 1, 3.
        items.sort(new SortComparator((CodecSelector.Scorer) candidate -> ((Integer) candidate) % 3));
        assertEquals(List.of(2, 1, 3), items);
    }

    @Test
    public void formattingAndCheckedLogging() {
        Object[] args = {"a", "b"};
        // The second argument is how many args to use: 1 formats only "a", 3 pads the missing
        // third with null, and a negative count fails with NegativeArraySizeException.
        assertEquals("a", LogFormatter.formatAndLog(args, 1, "%s", "x"));
        assertEquals("a-b", LogFormatter.formatAndLog(args, 2, "%s-%s", "x"));
        assertEquals("a-b-null", LogFormatter.formatAndLog(args, 3, "%s-%s-%s", "x"));
        assertThrows(NegativeArraySizeException.class, () -> LogFormatter.formatAndLog(args, -1, "%s", "x"));

        // Both loggers write the message prefix followed by the exception's toString under the
        // given tag, at ERROR and WARN level respectively.
        ErrorLogger.reportError("v", "expr", "failed: ", new RuntimeException("boom"), "Tag");
        WarningLogger.reportWarning("v", "expr", "careful: ", new RuntimeException("hm"), "Tag");
        // A null first argument throws NullPointerException before anything is logged, so the tag
        // ends with exactly the two entries above.
        assertThrows(NullPointerException.class, () -> ErrorLogger.reportError(null, "expr", "never", null, "Tag"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tag");
        assertEquals(2, logs.size());
        assertEquals("failed: java.lang.RuntimeException: boom", logs.get(0).msg);
        assertEquals(android.util.Log.ERROR, logs.get(0).type);
        assertEquals(android.util.Log.WARN, logs.get(1).type);
    }

    @Test
    public void kindSelectedForwardsReachTheirMethods() {
        Banner banner = new Banner("b");
        // Kinds 0 to 3 select loaded, requested, shown and clicked; -1 and 4 both reach
        // onImpressionRecorded.
        for (int kind = -1; kind <= 4; kind++)
            new BannerRunnable(callback, banner, kind).run();
        // For interstitial and rewarded, kind 0 is requested, 1 impression and 2 dismiss; the two
        // run interleaved, which the expected list mirrors.
        for (int kind = 0; kind <= 2; kind++) {
            new InterstitialRunnable(callback, new Interstitial("i"), kind).run();
            new RewardedRunnable(callback, new Rewarded("r"), kind).run();
        }
        d_2 dispatcher = new d_2();
        // These forwards reach both the callback, with the banner's location "b", and d_2's sent
        // list, with the "home" name; kind 0 is requested-to-show, 1 impression.
        new AdCallbackRunnable(banner, callback, "home", dispatcher, 0).run();
        new AdCallbackRunnable(banner, callback, "home", dispatcher, 1).run();
        // The error type picks the callback: ClickError goes to clicked, CacheError to loaded with
        // its code, ShowError to shown.
        new CallbackErrorRunnable(banner, callback, "home", new ClickError(1), dispatcher).run();
        new CallbackErrorRunnable(banner, callback, "home", new CacheError(2), dispatcher).run();
        new CallbackErrorRunnable(banner, callback, "home", new ShowError(3), dispatcher).run();
        // This overload raises only a load with error code 7 on the callback; d_2's sent list
        // gains no entry from it.
        new NetworkRetryRunnable(callback, banner, "home", 7).run();
        assertEquals(List.of("impression b", "loaded b", "requested b", "shown b", "clicked b", "impression b",
                "requested i", "requested r", "impression i", "impression r", "dismiss i", "dismiss r",
                "requested b", "impression b", "clicked b", "loaded b 2", "shown b", "loaded b 7"), seen);
        assertEquals(List.of("requestedToShow home", "impression home", "clicked home", "loaded home", "shown home"), dispatcher.sent);

        List<String> actions = new ArrayList<>();
        // Mode 0 runs the action at once; mode 1 posts it to the main looper, so it runs only
        // after the looper is idled.
        new AdStateRunnable(() -> actions.add("now"), 0).run();
        new AdStateRunnable(() -> actions.add("posted"), 1).run();
        assertEquals(List.of("now"), actions);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("now", "posted"), actions);

        fc tracker = new fc();
        ImpressionTracker impressions = new ImpressionTracker();
        // Both listener forms return true from onPreDraw, letting the draw go ahead, and trigger
        // one visibility check on their target.
        assertTrue(new PreDrawListener(tracker).onPreDraw());
        assertTrue(new PreDrawListener(impressions).onPreDraw());
        assertEquals(1, tracker.visibilityChecks);
        assertEquals(1, impressions.visibilityChecks);
    }

    @Test
    public void taskRunnableForwards() throws Exception {
        c_2 events = new c_2();
        // The event name and location are passed along with the ad's location, giving "click b
        // top".
        new TaskRunnable(new Banner("b"), events, "click", "top").run();
        assertEquals(List.of("click b top"), events.tracked);

        v2_2 sdk = new v2_2();
        List<Object> starts = new ArrayList<>();
        // An empty signature fails start with an error of code 1; a non-empty one calls back with
        // a null error, and the SDK is marked started.
        new TaskRunnable(sdk, "app", "", error -> starts.add(error.code)).run();
        new TaskRunnable(sdk, "app", "sig", error -> starts.add(String.valueOf(error))).run();
        assertEquals(List.of(1, "null"), starts);
        assertTrue(sdk.started);

        List<String> natives = new ArrayList<>();
        NativeAdSmashListener listener = new NativeAdSmashListener() {
            public void onNativeAdLoaded(AdapterNativeAdData data, AdapterNativeAdViewBinder binder) { natives.add("loaded " + data.title); }
            public void onNativeAdLoadFailed(IronSourceError error) { natives.add("failed " + error.getErrorCode()); }
        };
        // JSON with instanceId and title loads the native ad with that title; an empty object
        // fails with error code 508.
        new TaskRunnable(new IronSourceNativeAdAdapter(), new JSONObject("{\"instanceId\":\"1\",\"title\":\"T\"}"), listener, "data").run();
        new TaskRunnable(new IronSourceNativeAdAdapter(), new JSONObject(), listener, "data").run();
        LevelPlayNativeAd nativeAd = new LevelPlayNativeAd((ad, info) -> natives.add("level " + info.adUnit));
        AdapterNativeAdData data = new AdapterNativeAdData("T");
        // The level-play forward hands the ad unit from AdInfo to the listener and stores the same
        // data instance on the ad.
        new TaskRunnable(nativeAd, data, new AdapterNativeAdViewBinder(), new AdInfo("native")).run();
        assertEquals(List.of("loaded T", "failed 508", "level native"), natives);
        assertSame(data, nativeAd.data);

        BaseAdLoader loader = new BaseAdLoader();
        File asset = File.createTempFile("asset", ".png");
        // An existing file is reported as downloaded; a missing one is reported as failed, keeping
        // its request's URL.
        new TaskRunnable(asset, new BaseAdLoader$assetDownloadListener$1(), new DownloadRequest("u1"), loader).run();
        new TaskRunnable(new File(asset.getParent(), "missing"), new BaseAdLoader$assetDownloadListener$1(), new DownloadRequest("u2"), loader).run();
        assertEquals(List.of(asset), loader.downloaded);
        assertEquals("u2", loader.failed.get(0).url);

        List<String> inits = new ArrayList<>();
        InitializationListener initListener = new InitializationListener() {
            public void onSuccess() { inits.add("ok"); }
            public void onError(String message) { inits.add(message); }
        };
        VungleInitializer initializer = new VungleInitializer();
        // A blank app id, a single space here, is rejected with "App id is invalid"; a real id
        // succeeds and leaves the initializer marked initialized.
        new CallbackErrorRunnable(context, " ", initializer, initListener, new LazyRef(() -> "platform")).run();
        new CallbackErrorRunnable(context, "app-1", initializer, initListener, new LazyRef(() -> "platform")).run();
        assertEquals(List.of("App id is invalid", "ok"), inits);
        assertTrue(initializer.initialized);
    }
}
