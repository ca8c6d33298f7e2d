/*
 * Robolectric tests that build TaskRunnable from many kinds of target and argument pairs and call
 * run() directly on the test thread, so each effect can be checked right after. The target and
 * argument types decide what a run does. A run may apply queued updates to a y_2, deliver a
 * message, release an AudioTrack, take a u3.x_2 or a provided value, run tasks and callables,
 * complete a waiting caller, count down a latch, or forward a value to a listener. The audio test
 * sets static fields on q3.s_2, so its two runs share that state.
 */
package app.runtime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;

import com.chartboost.sdk.events.StartError;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import o3.a1_2;
import o3.c0_2;
import o3.n1_2;
import o3.w0_2;
import o3.y_2;
import p4.q_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RuntimeTaskRunnableTest {
    /**
     * Builds a y_2 whose b0 holds the given timeline with an "old" q_2 at position 0, plus the
     * given number of holders in n; callers set C themselves.
     */
    private static y_2 player(n1_2 timeline, int holders) {
        y_2 player = new y_2();
        player.b0 = new w0_2(timeline, new q_2("old", false), 0, 0);
        for (int i = 0; i < holders; i++)
            player.n.add(new y_2.Holder());
        return player;
    }

    @Test
    public void playbackInfoUpdatesApplyOnceAllArrive() {
        n1_2 child1 = new n1_2(false, 0);
        n1_2 child2 = new n1_2(false, 0);
        y_2 player = player(new n1_2(false, 0), 2);
        // With C at 2 the player waits for two updates; the first only lowers C to 1 and applies
        // nothing.
        player.C = 2;
        // The first update carries no info, only the values true, 3, true and 4 in d through g.
        c0_2.d_2 first = new c0_2.d_2(null, 1);
        first.d = true;
        first.e = 3;
        first.f = true;
        first.g = 4;
        new TaskRunnable(player, first).run();
        // Its values are kept on the player in E, D and F while nothing is applied yet.
        assertEquals(1, player.C);
        assertTrue(player.E);
        assertEquals(3, player.D);
        assertEquals(4, player.F);
        assertTrue(player.applied.isEmpty());

        // a1_2 combines the two children with 500000, which together with the 1000000 position
        // gives the 1500000 expected in applied[4].
        w0_2 info = new w0_2(new a1_2(500000, child1, child2), new q_2("new", false), 1000000, 1000000);
        new TaskRunnable(player, new c0_2.d_2(info, 1)).run();
        // Each holder gets one child, in order.
        assertSame(child1, player.n.get(0).b);
        assertSame(child2, player.n.get(1).b);
        Object[] applied = player.applied.get(0);
        // The values kept from the first update reach the applied record at indices 1 to 3, and E
        // is cleared afterwards.
        assertEquals(4, applied[1]);
        assertEquals(true, applied[2]);
        assertEquals(3, applied[3]);
        assertEquals(1500000L, applied[4]);
        assertFalse(player.E);

        // Same q_2 id and equal positions 7: with C at 1 the single update applies at once.
        y_2 same = player(new n1_2(false, 0), 0);
        same.C = 1;
        same.E = true;
        same.b0 = new w0_2(new n1_2(false, 0), new q_2("p", false), 7, 7);
        new TaskRunnable(same, new c0_2.d_2(new w0_2(new n1_2(true, 0), new q_2("p", false), 7, 7), 1)).run();
        // Even with E true beforehand, the record carries false and -9223372036854775807 at index
        // 4, and c0 and d0 are reset to -1 and 0.
        assertEquals(false, same.applied.get(0)[2]);
        assertEquals(-9223372036854775807L, same.applied.get(0)[4]);
        assertEquals(-1, same.c0);
        assertEquals(0L, same.d0);

        // One holder against a two-child timeline is refused with IllegalStateException.
        y_2 mismatched = player(new n1_2(false, 0), 1);
        mismatched.C = 1;
        assertThrows(IllegalStateException.class, () -> new TaskRunnable(mismatched, new c0_2.d_2(info, 1)).run());
    }

    @Test
    public void messagesAreDeliveredOrTheErrorIsRethrown() {
        List<Object> delivered = new ArrayList<>();
        o3.z0_2 message = new o3.z0_2("m");
        // The handler receives the message, and the test records its payload.
        new TaskRunnable(new c0_2(m -> delivered.add(m.payload)), message).run();
        assertEquals(List.of("m"), delivered);
        // An o3.n_2 thrown by the handler comes back wrapped in a RuntimeException, with an error
        // line logged under that tag.
        RuntimeException thrown = assertThrows(RuntimeException.class, () -> new TaskRunnable(new c0_2(m -> {
            throw new o3.n_2("bad");
        }), message).run());
        assertEquals("bad", thrown.getCause().getMessage());
        assertEquals("Unexpected error delivering message on external thread.", ShadowLog.getLogsForTag("ExoPlayerImplInternal").get(0).msg);
    }

    @Test
    public void audioTrackReleaseSignalsAndShutsTheLastExecutor() {
        // A 44100 Hz mono 16-bit track with a 4096-byte buffer gives the release path a real track
        // to act on.
        AudioTrack track = new AudioTrack.Builder().setAudioFormat(new AudioFormat.Builder().setSampleRate(44100)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build()).setBufferSizeInBytes(4096).build();
        // A static executor and a count of 2 on q3.s_2 are shared by both runs below; the count
        // reaches 0 only after the second run.
        q3.s_2.e0 = Executors.newSingleThreadExecutor();
        q3.s_2.f0 = 2;
        f5.g_2 condition = new f5.g_2();
        // The first run opens the condition and leaves the track uninitialized, yet keeps the
        // executor.
        new TaskRunnable(track, condition).run();
        assertTrue(condition.open);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        assertNotNull(q3.s_2.e0);
        // Kept aside because the second run sets the static to null; the local reference shows it
        // was shut down.
        java.util.concurrent.ExecutorService executor = q3.s_2.e0;
        new TaskRunnable(track, new f5.g_2()).run();
        assertEquals(0, q3.s_2.f0);
        assertNull(q3.s_2.e0);
        assertTrue(executor.isShutdown());
    }

    @Test
    public void drmAcquireAndSeekMapRules() {
        com.google.android.exoplayer2.drm.b_2 manager = new com.google.android.exoplayer2.drm.b_2();
        com.google.android.exoplayer2.drm.b_2.e_2 reference = manager.new e_2("session", null);
        // Emptied so the later contains and isEmpty checks see only what these runs add.
        manager.n.clear();
        o3.f0_2 format = new o3.f0_2(1, 1);
        // Before p and t are set, the run leaves d null.
        new TaskRunnable(reference, format).run();
        assertNull(reference.d);
        manager.p = 1;
        manager.t = Looper.getMainLooper();
        // With p at 1 and the main looper set, the same run fills d and registers the reference in
        // n.
        new TaskRunnable(reference, format).run();
        assertNotNull(reference.d);
        assertTrue(manager.n.contains(reference));
        com.google.android.exoplayer2.drm.b_2.e_2 released = manager.new e_2("other", null);
        // A reference with e set stays untouched: no d, and nothing added to n.
        released.e = true;
        manager.n.clear();
        new TaskRunnable(released, format).run();
        assertNull(released.d);
        assertTrue(manager.n.isEmpty());

        p4.a0_2 listener = new p4.a0_2();
        p4.z_2 source = new p4.z_2(listener);
        // This map is kept as A itself, and the run sets C, sets D to 7 and sets x.
        u3.x_2 unknown = new u3.x_2.b_2(-9223372036854775807L, 0);
        new TaskRunnable(source, unknown).run();
        assertSame(unknown, source.A);
        assertTrue(source.C);
        assertEquals(7, source.D);
        assertTrue(source.x);
        u3.x_2 known = new u3.x_2() {
            public long i() { return 5000; }
            public boolean f() { return true; }
        };
        // With t set and x cleared, the 5000 map is not stored as given: A instead reports
        // -9223372036854775807, B takes 5000, C turns false and D becomes 1.
        source.t = "icy";
        source.x = false;
        new TaskRunnable(source, known).run();
        assertEquals(-9223372036854775807L, source.A.i());
        assertEquals(5000, source.B);
        assertFalse(source.C);
        assertEquals(1, source.D);
        // The listener got one line per run, in order, holding the given map's i() and f() and the
        // new C.
        assertEquals(List.of("-9223372036854775807 false true", "5000 true false"), listener.infos);
        // Once H is set, even the map that set C before leaves it false.
        source.H = true;
        new TaskRunnable(source, unknown).run();
        assertFalse(source.C);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void provideOnceAndDeferredSet() {
        List<Object> handled = new ArrayList<>();
        // The callback gets the provided f8.b_2 and records what its get() returns.
        f7.r_2 provider = new f7.r_2(p -> handled.add(p.get()));
        f8.b_2<Object> value = () -> "value";
        new TaskRunnable(provider, value).run();
        assertEquals(List.of("value"), handled);
        // After one run b holds the value and a is cleared, so a second run fails with
        // IllegalStateException.
        assertSame(value, provider.b);
        assertNull(provider.a);
        assertThrows(IllegalStateException.class, () -> new TaskRunnable(provider, value).run());

        f7.p_2 set = new f7.p_2();
        // While b is null the value itself goes into a; once b is a set, its get() result goes
        // there instead.
        new TaskRunnable(set, value).run();
        assertTrue(set.a.contains(value));
        set.b = new HashSet<>();
        new TaskRunnable(set, value).run();
        assertEquals(Set.of("value"), set.b);
    }

    @Test
    public void threadsCallablesTransportsAndLatches() throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        List<String> ran = new ArrayList<>();
        // The task runs on the calling thread, which is left at priority 10 afterwards.
        new TaskRunnable(new com.google.firebase.concurrent.a_2(10, policy), () -> ran.add("task")).run();
        assertEquals(List.of("task"), ran);
        assertEquals(10, Process.getThreadPriority(Process.myTid()));

        com.google.firebase.concurrent.c_2$a completer = new com.google.firebase.concurrent.c_2$a();
        // A callable's result, or the exception it throws, lands in completer.
        new TaskRunnable(() -> "result", completer).run();
        assertEquals("result", completer.result);
        new TaskRunnable(() -> { throw new IllegalStateException("failed"); }, completer).run();
        assertEquals("failed", completer.error.getMessage());

        CountDownLatch latch = new CountDownLatch(1);
        // The latch drops to 0 once the upload line "cct HIGHEST 1" is recorded on d3.v_2.a().
        new TaskRunnable(new r7.b_2(new d3.t_2<>(new d3.s_2("cct"))), latch).run();
        assertEquals(0, latch.getCount());
        assertEquals(List.of("cct HIGHEST 1"), d3.v_2.a().d.uploads);
        CountDownLatch untouched = new CountDownLatch(1);
        // An anonymous a3.f_2 makes the run throw IllegalArgumentException before the latch is
        // touched.
        assertThrows(IllegalArgumentException.class, () -> new TaskRunnable(new r7.b_2(new a3.f_2<n7.a0_2>() { }), untouched).run());
        assertEquals(1, untouched.getCount());

        TaskCompletionSource<Object> ok = new TaskCompletionSource<>();
        // The value from the callable completes the source, and a thrown exception fails it
        // instead.
        new TaskRunnable(new com.google.firebase.messaging.f_2(() -> "token"), ok).run();
        assertEquals("token", ok.getTask().getResult());
        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        new TaskRunnable(new com.google.firebase.messaging.f_2(() -> { throw new Exception("no token"); }), failed).run();
        assertEquals("no token", failed.getTask().getException().getMessage());

        CountDownLatch after = new CountDownLatch(1);
        // A plain Runnable counts the latch down only after it returns normally.
        new TaskRunnable(() -> ran.add("first"), after).run();
        assertEquals(0, after.getCount());
        CountDownLatch kept = new CountDownLatch(1);
        assertThrows(RuntimeException.class, () -> new TaskRunnable((Runnable) () -> { throw new RuntimeException("x"); }, kept).run());
        assertEquals(1, kept.getCount());
    }

    @Test
    public void forwardingKindsReachTheirCalls() {
        // Each run forwards its argument to the matching call; results are checked together at the
        // end, so the order of seen follows the order of the runs.
        List<Object> seen = new ArrayList<>();
        new TaskRunnable(new i_2.e_2() { public void e(Typeface t) { seen.add(t); } }, Typeface.DEFAULT).run();
        com.applovin.exoplayer2.b.g_2.a_2 audio = new com.applovin.exoplayer2.b.g_2.a_2();
        new TaskRunnable(audio, "decoder").run();
        com.applovin.exoplayer2.l.w_2 handler = new com.applovin.exoplayer2.l.w_2();
        com.applovin.exoplayer2.l.w_2.b_2 msg = new com.applovin.exoplayer2.l.w_2.b_2();
        new TaskRunnable(handler, msg).run();
        com.applovin.exoplayer2.m.n_2.a_2 video = new com.applovin.exoplayer2.m.n_2.a_2();
        Exception codecError = new Exception("codec");
        com.applovin.exoplayer2.m.o_2 size = new com.applovin.exoplayer2.m.o_2();
        new TaskRunnable(video, "v").run();
        new TaskRunnable(video, codecError).run();
        new TaskRunnable(video, size).run();
        new TaskRunnable(error -> seen.add(error), new StartError(2)).run();
        JobInfoSchedulerService service = Robolectric.buildService(JobInfoSchedulerService.class).get();
        // Null job parameters still let the service finish the job without asking for a
        // reschedule.
        new TaskRunnable(service, (android.app.job.JobParameters) null).run();
        new TaskRunnable(new q3.k_2.a_2(name -> seen.add("audio " + name)), "aac").run();
        com.google.android.exoplayer2.offline.c_2.Manager downloads = new com.google.android.exoplayer2.offline.c_2.Manager();
        com.google.android.exoplayer2.offline.c_2 downloadService = new com.google.android.exoplayer2.offline.c_2();
        new TaskRunnable(new com.google.android.exoplayer2.offline.c_2.b_2(downloads), downloadService).run();
        new TaskRunnable(new f5.t_2(5), type -> seen.add("network " + type)).run();
        com.google.android.exoplayer2.video.e_2 listener = new com.google.android.exoplayer2.video.e_2() {
            public void onVideoSizeChanged(g5.i_2 s) { seen.add("size " + s.c); }
            public void a(String name) { seen.add("released " + name); }
            public void i(Exception e) { seen.add("error " + e.getMessage()); }
        };
        com.google.android.exoplayer2.video.e_2.a_2 dispatcher = new com.google.android.exoplayer2.video.e_2.a_2(listener);
        new TaskRunnable(dispatcher, new g5.i_2(640, 480, 0, 1f)).run();
        new TaskRunnable(dispatcher, "h264").run();
        new TaskRunnable(dispatcher, new Exception("bad frame")).run();
        c8.a_2 event = new c8.a_2("e");
        // The entry pairs a listener with an executor name, and the event reaches the listener.
        new TaskRunnable(new AbstractMap.SimpleEntry<>((c8.b_2) e -> seen.add(e), "executor"), event).run();
        Intent intent = new Intent("msg");
        new TaskRunnable((l8.i_2) seen::add, intent).run();
        LevelPlayNativeAd ad = new LevelPlayNativeAd(new LevelPlayNativeAd.Listener() {
            public void onAdLoaded(LevelPlayNativeAd a, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo info) { }
            public void onAdLoadFailed(LevelPlayNativeAd a, IronSourceError e) { seen.add("native " + e.getErrorCode()); }
        });
        new TaskRunnable(ad, new IronSourceError(509, "none")).run();

        assertEquals(List.of("decoder"), audio.released);
        assertEquals(List.of(msg), handler.sent);
        assertEquals(List.of("v", codecError, size), video.reported);
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        assertEquals(List.of(downloads.n), downloadService.notified);
        // Entries 0 and 1 come from the typeface and start-error runs; the rest follow the later
        // runs in order.
        assertEquals(Typeface.DEFAULT, seen.get(0));
        assertEquals(2, ((StartError) seen.get(1)).code);
        assertEquals(List.of("audio aac", "network 5", "size 640", "released h264", "error bad frame", event, intent, "native 509"),
                seen.subList(2, seen.size()));
    }
}
