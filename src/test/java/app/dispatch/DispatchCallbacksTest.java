/*
 * Robolectric tests that wrap many different targets in TaskRunnable or DispatchTask and check
 * that each call reaches its target with the right values. The upload test runs a loopback
 * HttpServer with three routes. It checks the request headers and the gzipped JSON body, and how
 * the response code, wait time and redirect are read; a port with no listener is also tried. The
 * other tests record calls into lists and compare them, in order, with the expected sequence. They
 * idle the main looper by hand where a call posts work.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;

import com.google.android.exoplayer2.metadata.Metadata;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import cct.CctTransportBackend;
import json.JsonDataEncoder;
import model.BatchedLogRequest;
import persistence.ClientHealthMetricsStore;
import persistence.EventStore;
import persistence.SQLiteEventStore;
import player.DeviceInfo;
import player.MediaMetadata;
import player.Player;
import player.PlayerImpl;
import runtime.TransportContext;
import scheduling.Uploader;
import scheduling.WorkInitializer;
import text.CueGroup;
import transport.TransportRoute;
import video.VideoFrameReleaseHelper;
import video.VideoSize;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class DispatchCallbacksTest {
    /**
     * The Robolectric application context, used for the display service and for shared
     * preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Filled by the /ok handler, so the test can assert on what the client sent once the upload
     * returns.
     */
    private static final class Exchange {
        final Map<String, String> headers = new HashMap<>();
        String body;
    }

    private static CctTransportBackend.HttpResponse upload(URL url) throws Exception {
        // Every upload sends the same one-entry batch with source 1 and key-1 as the API key, so
        // the asserts on body and headers need no other setup.
        BatchedLogRequest request = new BatchedLogRequest(new JSONArray("[{\"source\":1}]"));
        return (CctTransportBackend.HttpResponse) new TaskRunnable(new CctTransportBackend(5000, new JsonDataEncoder()))
                .apply(new CctTransportBackend.HttpRequest(url, request, "key-1"));
    }

    @Test
    public void logUploadPostsGzipJsonAndReadsTheAnswer() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back when the base URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        Exchange seen = new Exchange();
        server.createContext("/ok", exchange -> {
            for (String h : List.of("Content-Encoding", "Content-Type", "Accept-Encoding", "User-Agent", "X-Goog-Api-Key"))
                seen.headers.put(h, exchange.getRequestHeaders().getFirst(h));
            // The request body is gunzipped so the assert can compare plain JSON.
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                seen.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The answer is gzipped and marked with Content-Encoding gzip, so the client has to
            // decode it to read the 42 millisecond wait.
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (OutputStream out = new GZIPOutputStream(zipped)) {
                out.write("{\"nextRequestWaitMillis\":42}".getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, zipped.size());
            exchange.getResponseBody().write(zipped.toByteArray());
            exchange.close();
        });
        server.createContext("/moved", exchange -> {
            exchange.getRequestBody().readAllBytes();
            // The test expects code 302 and this URL as redirectUrl.
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1/elsewhere");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/busy", exchange -> {
            exchange.getRequestBody().readAllBytes();
            // A 503 with no body checks that the wait time stays 0 when the server sends none.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            CctTransportBackend.HttpResponse ok = upload(new URL(base + "/ok"));
            assertEquals(200, ok.code);
            assertEquals(42, ok.nextRequestMillis);
            assertNull(ok.redirectUrl);
            // The batch is expected under a logRequest key in the body.
            assertEquals("{\"logRequest\":[{\"source\":1}]}", seen.body);
            assertEquals("gzip", seen.headers.get("Content-Encoding"));
            assertEquals("application/json", seen.headers.get("Content-Type"));
            assertEquals("gzip", seen.headers.get("Accept-Encoding"));
            assertEquals("datatransport/3.1.8 android/", seen.headers.get("User-Agent"));
            assertEquals("key-1", seen.headers.get("X-Goog-Api-Key"));

            CctTransportBackend.HttpResponse moved = upload(new URL(base + "/moved"));
            assertEquals(302, moved.code);
            assertEquals(new URL("http://127.0.0.1/elsewhere"), moved.redirectUrl);
            CctTransportBackend.HttpResponse busy = upload(new URL(base + "/busy"));
            assertEquals(503, busy.code);
            assertEquals(0, busy.nextRequestMillis);
        } finally {
            server.stop(0);
        }
        // Binding to port 0 and then closing the socket leaves a loopback port with no listener;
        // an upload to it is expected to report 500.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(500, upload(new URL("http://127.0.0.1:" + closedPort + "/ok")).code);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void metadataRowsAreGroupedById() {
        // The rows for id 1 are not next to each other, so the asserts pass only if rows are
        // grouped by id rather than by consecutive runs.
        MatrixCursor cursor = new MatrixCursor(new String[] {"id", "key", "value"});
        cursor.addRow(new Object[] {1L, "a", "x"});
        cursor.addRow(new Object[] {2L, "b", "y"});
        cursor.addRow(new Object[] {1L, "c", "z"});
        Map<Long, Set<SQLiteEventStore.MetadataEntry>> map = new HashMap<>();
        // apply fills the given map and returns null.
        assertNull(new TaskRunnable(map).apply(cursor));
        assertEquals(Set.of(new SQLiteEventStore.MetadataEntry("a", "x", null), new SQLiteEventStore.MetadataEntry("c", "z", null)), map.get(1L));
        assertEquals(1, map.get(2L).size());
    }

    @Test
    public void storeWork() {
        // Every fake appends its name to calls, so the final assert checks both which methods ran
        // and their order.
        List<String> calls = new ArrayList<>();
        EventStore store = new EventStore() {
            public int cleanUp() { calls.add("cleanUp"); return 3; }
            public Iterable<TransportContext> loadActiveContexts() { return List.of(new TransportContext("a"), new TransportContext("b")); }
        };
        ClientHealthMetricsStore metrics = new ClientHealthMetricsStore() {
            public Object resetClientMetrics() { calls.add("reset"); return "metrics"; }
            public void clear() { calls.add("clear"); }
        };
        // The store wrapper returns cleanUp's count, 3.
        assertEquals(3, new TaskRunnable(store).execute());
        assertNull(new TaskRunnable(new Uploader(metrics)).execute());
        assertEquals("metrics", new TaskRunnable(metrics).execute());
        // The scheduler lambda records each route's backend name and attempt. Each of the two
        // active contexts, a and b, is expected to be scheduled once with attempt 1.
        new TaskRunnable(new WorkInitializer(store, (TransportRoute route, int attempt) -> calls.add("schedule " + route.getBackendName() + " " + attempt))).execute();
        assertEquals(List.of("cleanUp", "clear", "reset", "schedule a 1", "schedule b 1"), calls);
    }

    @Test
    public void playerEventsReachTheListener() {
        // Each overridden listener method adds its argument, so the order of seen follows the
        // order of the invoke calls.
        List<Object> seen = new ArrayList<>();
        Player.Listener listener = new Player.Listener() {
            public void onMediaMetadataChanged(MediaMetadata m) { seen.add(m); }
            public void onDeviceInfoChanged(DeviceInfo d) { seen.add(d); }
            public void onMetadata(Metadata m) { seen.add(m); }
            public void onCues(List cues) { seen.add(cues); }
            public void onCues(CueGroup group) { seen.add(group); }
            public void onVideoSizeChanged(VideoSize size) { seen.add(size); }
        };
        MediaMetadata media = new MediaMetadata("song");
        DeviceInfo device = new DeviceInfo();
        PlayerImpl player = new PlayerImpl();
        player.mediaMetadata = new MediaMetadata("current");
        Metadata metadata = new Metadata();
        List<String> cues = List.of("cue");
        CueGroup group = new CueGroup();
        VideoSize size = new VideoSize(640, 480);
        new TaskRunnable(media).invoke(listener);
        new TaskRunnable(device).invoke(listener);
        // The component listener is expected to deliver the player's current metadata, not the
        // "song" metadata made above.
        new TaskRunnable(player.new ComponentListener()).invoke(listener);
        new TaskRunnable(metadata).invoke(listener);
        new TaskRunnable(cues).invoke(listener);
        new TaskRunnable(group).invoke(listener);
        new TaskRunnable(size).invoke(listener);
        assertEquals(List.of(media, device, player.mediaMetadata, metadata, cues, group, size), seen);
    }

    @Test
    public void displayRefreshSetsVsyncTiming() {
        Display display = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
        ShadowDisplay.getDefaultDisplay();
        // At 60 Hz one frame lasts 1,000,000,000 / 60 = 16,666,666 ns after truncation. The offset
        // expected next is 80 percent of that, truncated to 13,333,332 ns.
        shadowOf(display).setRefreshRate(60f);
        VideoFrameReleaseHelper helper = new VideoFrameReleaseHelper();
        new TaskRunnable(helper).onDefaultDisplayChanged(display);
        assertEquals(16666666L, helper.vsyncDurationNs);
        assertEquals(13333332L, helper.vsyncOffsetNs);
        // A null display sets both fields to the same value, one above Long.MIN_VALUE.
        new TaskRunnable(helper).onDefaultDisplayChanged(null);
        assertEquals(-9223372036854775807L, helper.vsyncDurationNs);
        assertEquals(-9223372036854775807L, helper.vsyncOffsetNs);

        com.applovin.exoplayer2.m.m_2 applovinHelper = new com.applovin.exoplayer2.m.m_2();
        new TaskRunnable(applovinHelper).onDefaultDisplayChanged(display);
        assertEquals(60f, applovinHelper.refreshRate, 0);
    }

    @Test
    public void downloadProgressIsTracked() {
        com.google.android.exoplayer2.offline.e_2 download = new com.google.android.exoplayer2.offline.e_2();
        com.google.android.exoplayer2.offline.b_2.e_2 tracker = new com.google.android.exoplayer2.offline.b_2.e_2();
        List<Message> messages = new ArrayList<>();
        // Messages are copied with Message.obtain because the looper recycles the originals after
        // handleMessage returns.
        tracker.h = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message m) { messages.add(Message.obtain(m)); }
        };
        // Runs before the tracker is assigned; the test only needs this call not to throw.
        new TaskRunnable(download).onProgress(200, 50, 0);
        download.e = tracker;
        TaskRunnable progress = new TaskRunnable(download);
        progress.onProgress(200, 50, 0);
        // 50 out of a total of 200 is 25, the expected value.
        assertEquals(25.0f, tracker.e.b, 0);
        assertEquals(50, tracker.e.a);
        progress.onProgress(200, 100, 0);
        // 0x100000005 does not fit in an int. Its high 32 bits are 1 and its low 32 bits are 5,
        // the two arguments the second message is expected to carry.
        progress.onProgress(0x100000005L, 100, 0);
        progress.onProgress(-1, 7, 0);
        // A total of -1 leaves -1.0 as the expected value.
        assertEquals(-1.0f, tracker.e.b, 0);
        // Handler messages are delivered only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, messages.size());
        assertEquals(10, messages.get(0).what);
        assertEquals(1, messages.get(1).arg1);
        assertEquals(5, messages.get(1).arg2);
    }

    @Test
    public void oneLineForwards() {
        com.google.android.exoplayer2.drm.e_2.a_2 drmListener = new com.google.android.exoplayer2.drm.e_2.a_2();
        Exception error = new Exception("drm");
        // Each block here calls one forwarding method and checks that its argument or result
        // reached the target unchanged.
        new TaskRunnable(error).accept(drmListener);
        assertEquals(List.of(error), drmListener.errors);

        crashlytics.NativeComponentProxy proxy = new crashlytics.NativeComponentProxy();
        crashlytics.NativeComponent component = new crashlytics.NativeComponent() { };
        new TaskRunnable(proxy).onTaskComplete(() -> component);
        assertSame(component, proxy.availableComponent.get());

        List<Object> results = new ArrayList<>();
        new TaskRunnable((result.ResultHandler) results::add).onSuccess("done");
        assertEquals(List.of("done"), results);

        com.applovin.exoplayer2.e.l_2 factory = new com.applovin.exoplayer2.e.l_2();
        // The extractor that is created must hold the very factory that created it.
        assertSame(factory, new TaskRunnable(factory).createProgressiveMediaExtractor().extractorsFactory);

        com.applovin.exoplayer2.i.c_2 c = new com.applovin.exoplayer2.i.c_2();
        com.applovin.exoplayer2.i.d_2 d = new com.applovin.exoplayer2.i.d_2();
        com.applovin.exoplayer2.i.k_2 buffer = new com.applovin.exoplayer2.i.k_2();
        new TaskRunnable(c).releaseOutputBuffer(buffer);
        new TaskRunnable(d).releaseOutputBuffer(buffer);
        // Releasing a buffer is expected to put it back in each target's available list.
        assertEquals(List.of(buffer), c.available);
        assertEquals(List.of(buffer), d.available);

        // Both expected values equal the constructor argument times the time in seconds: 44100 × 1
        // s and 16000 × 0.5 s.
        assertEquals(44100, new TaskRunnable(new com.applovin.exoplayer2.e.p_2(44100)).timeUsToTargetTime(1000000));
        assertEquals(8000, new TaskRunnable(new extractor.StreamMetadata(16000)).timeUsToTargetTime(500000));

    }

    @Test
    public void dispatchTaskRecreatesOrRunsItsTarget() throws Exception {
        ActivityController<Activity> live = Robolectric.buildActivity(Activity.class).setup();
        Activity first = live.get();
        // After the looper is idled, the controller is expected to hold a new activity instance.
        new DispatchTask(first).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, live.get());

        ActivityController<Activity> finishing = Robolectric.buildActivity(Activity.class).setup();
        finishing.get().finish();
        Activity same = finishing.get();
        // A finishing activity is expected to remain the same instance.
        new DispatchTask(same).run();
        assertSame(same, finishing.get());

        com.chartboost.sdk.impl.q8_2 job = new com.chartboost.sdk.impl.q8_2();
        new DispatchTask(job).run();
        assertEquals(1, job.runs);

        tracking.PendingTracker tracker = new tracking.PendingTracker(1);
        // With the tracker created with 1, the first run is expected to make one idle call. The
        // second run is expected to leave an IllegalStateException as the pending error.
        new DispatchTask(tracker).run();
        assertEquals(1, tracker.idleCalls);
        new DispatchTask(tracker).run();
        assertTrue(tracker.pendingError instanceof IllegalStateException);

        com.google.android.exoplayer2.drm.b_2 manager = new com.google.android.exoplayer2.drm.b_2();
        com.google.android.exoplayer2.drm.d_2 dispatcher = new com.google.android.exoplayer2.drm.d_2();
        com.google.android.exoplayer2.drm.b_2.e_2 reference = manager.new e_2("session", dispatcher);
        new DispatchTask(reference).run();
        // Running the reference twice must release the session only once.
        new DispatchTask(reference).run();
        assertEquals(List.of("session"), dispatcher.released);
        assertTrue(manager.n.isEmpty());

        sync.PrefsQueue queue = new sync.PrefsQueue(context.getSharedPreferences("q", 0), "items", ",");
        queue.items.add("a");
        queue.items.add("b");
        new DispatchTask(queue).run();
        // Every item is followed by the separator, so two items give "a,b," with a trailing comma.
        assertEquals("a,b,", context.getSharedPreferences("q", 0).getString("items", null));

        List<String> finished = new ArrayList<>();
        new DispatchTask(new sync.IntentDispatcher.Request(new Intent("x"), () -> finished.add("finished"))).run();
        CountDownLatch latch = new CountDownLatch(1);
        new DispatchTask(latch).run();
        assertEquals(0, latch.getCount());
        // Runnable::run executes the work on the calling thread, so it has finished before the
        // assert below checks.
        session.WorkSession work = new session.WorkSession(Runnable::run, () -> finished.add("worked"));
        new DispatchTask(work).run();
        // The request's completion callback is expected to have run before the session's work.
        assertEquals(List.of("finished", "worked"), finished);

        observers.ListenerQueue listeners = new observers.ListenerQueue();
        List<Integer> ids = new ArrayList<>();
        listeners.add((id, event) -> ids.add(id));
        events.EventCollector collector = new events.EventCollector(listeners);
        // The listener queue is expected to see exactly one id, 1028, with a snapshot stored under
        // it, and to be marked released.
        new DispatchTask(collector).run();
        assertEquals(List.of(1028), ids);
        assertNotNull(collector.snapshots.get(1028));
        assertTrue(listeners.released);

        playback.PlaybackUnit unit = new playback.PlaybackUnit();
        new DispatchTask(unit).run();
        assertEquals(1, unit.refreshes);
        com.google.firebase.installations.a_2 installations = new com.google.firebase.installations.a_2();
        new DispatchTask(installations).run();
        // The refresh is expected to run once and not be forced.
        assertFalse(installations.lastForced);
        assertEquals(1, installations.refreshes);
        com.unity3d.services.ads.operation.show.ShowOperationState show = new com.unity3d.services.ads.operation.show.ShowOperationState();
        new DispatchTask(show).run();
        // Running the task on a show state is expected to mark it timed out.
        assertTrue(show.timedOut);
    }
}
