/*
 * Checks a series of f_2 constructors, each paired with one entry point, by the effect it has on
 * recording fakes. The track test builds per-group track lists and checks which formats fall
 * within size bounds. The dispatch test checks which listener method each event payload reaches
 * and in what order. The continuation test checks which task each then call returns and what it
 * leaves in maps and shared preferences.
 */
package com.applovin.exoplayer2.a;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import b5.e_2;
import o3.f0_2;
import p3.c_2;
import p4.k0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CallbackF2Test {
    /**
     * Collects the isWithinMaxSize flag of each track info built under the given bounds. Track
     * type 1 and the int arrays are fixed, so only the bounds and the formats vary between calls.
     */
    private static List<Boolean> within(e_2.d_2 params, f0_2... formats) {
        List<Boolean> result = new ArrayList<>();
        for (Object info : new f_2(params, new int[] {0, 0}).a(1, new k0_2(formats), new int[formats.length]))
            result.add(((e_2.i_2) info).isWithinMaxSize);
        return result;
    }

    @Test
    public void trackListsPerGroup() {
        // The last format has -1 for both dimensions; the checks below expect it to fall outside
        // every bound except the maximal one.
        f0_2[] formats = {new f0_2(1920, 1080), new f0_2(1280, 720), new f0_2(3840, 2160), new f0_2(-1, -1)};
        // With track type 2 and a language, the list is expected to hold one entry per format,
        // each keeping its index and the preferred language.
        List<?> text = new f_2(new e_2.d_2(0, 0, false), "en").a(2, new k0_2(formats), new int[4]);
        assertEquals(4, text.size());
        assertEquals(3, ((e_2.g_2) text.get(3)).trackIndex);
        assertEquals("en", ((e_2.g_2) text.get(0)).preferredLanguage);

        // Bounds of 1920x1080 accept the 1080p and 720p formats but not 2160p or the -1 format.
        assertEquals(List.of(true, true, false, false), within(new e_2.d_2(1920, 1080, false), formats));
        // With the third argument true, bounds of 1080x1920 still accept 1920x1080, so the bounds
        // are expected to be tried in both orientations. With it false, as on the next line, only
        // 1280x720 fits.
        assertEquals(List.of(true, true, false, false), within(new e_2.d_2(1080, 1920, true), formats));
        assertEquals(List.of(false, true, false, false), within(new e_2.d_2(1080, 1920, false), formats));
        // Maximal bounds accept every format, the -1 one included.
        assertEquals(List.of(true, true, true, true), within(new e_2.d_2(Integer.MAX_VALUE, Integer.MAX_VALUE, true), formats));
    }

    /** Records each analytics call by its method name. */
    static class Analytics implements c_2 {
        /**
         * Method names are stored in call order. l also stores its four arguments, so the test can
         * check the payload it was given.
         */
        final List<String> calls = new ArrayList<>();
        public void K(o3.y0_2 p, b_2 e) { calls.add("K"); }
        public void j(a_2 t, b5.m_2 s) { calls.add("j"); }
        public void X(a_2 t, g5.i_2 s) { calls.add("X"); }
        public void l(a_2 t, int w, int h, int r, float p) { calls.add("l " + w + "x" + h + " " + r + " " + p); }
        public void y(a_2 t, o3.m_2 d) { calls.add("y"); }
        public void W(a_2 t, o3.x0_2 p) { calls.add("W"); }
        public void l0(a_2 t, p4.o_2 d) { calls.add("l0"); }
        public void Z(a_2 t, Metadata m) { calls.add("Z"); }
        public void r(a_2 t, o3.o1_2 tr) { calls.add("r"); }
        public void z0(a_2 t, List c) { calls.add("z0"); }
        public void t0(a_2 t, o3.y0_2.b_2 c) { calls.add("t0"); }
        public void t(a_2 t, q3.d_2 a) { calls.add("t"); }
        public void I(a_2 t, r4.d_2 c) { calls.add("I"); }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void otherMethodsRunTheBranchTheirTagSelects() throws Exception {
        c_2.a_2 time = new c_2.a_2();
        Analytics analytics = new Analytics();
        // Nine events go in but ten calls come out. The g5.i_2 payload is expected to reach X and
        // then l with 640x360, 90 and 1.5.
        for (f_2 event : List.of(new f_2(time, new g5.i_2(640, 360, 90, 1.5f)), new f_2(time, new o3.m_2()), new f_2(time, new o3.x0_2()),
                new f_2(time, new p4.o_2()), new f_2(time, new Metadata()), new f_2(time, new o3.o1_2()), new f_2(time, List.of()),
                new f_2(time, new o3.y0_2.b_2()), new f_2(time, new r4.d_2())))
            event.invoke(analytics);
        assertEquals(List.of("X", "l 640x360 90 1.5", "y", "W", "l0", "Z", "r", "z0", "t0", "I"), analytics.calls);

        // The listener's received list is expected to name each event in order. The final
        // two-argument invoke is expected to add "events".
        b_2 listener = new b_2();
        b_2.a_2 eventTime = new b_2.a_2();
        new f_2(eventTime, new com.applovin.exoplayer2.an.a_2()).invoke(listener);
        new f_2(eventTime, new com.applovin.exoplayer2.g.a_2()).invoke(listener);
        new f_2(eventTime, new com.applovin.exoplayer2.h.m_2()).invoke(listener);
        new f_2(eventTime, new com.applovin.exoplayer2.ak()).invoke(listener);
        new f_2(eventTime, new com.applovin.exoplayer2.am()).invoke(listener);
        new f_2(eventTime, new com.applovin.exoplayer2.m.o_2()).invoke(listener);
        new f_2(eventTime, new com.applovin.exoplayer2.ac_2()).invoke(listener);
        new f_2(new a_2(), new com.applovin.exoplayer2.an()).invoke(listener, new com.applovin.exoplayer2.l.m_2());
        assertEquals(List.of("availableCommands", "metadata", "downstreamFormat", "ak", "am", "videoSize", "ac", "events"), listener.received);

        Analytics collected = new Analytics();
        // This pairing is expected to make exactly one call, K, on the collector.
        new f_2(new p3.s_2("times"), new o3.y0_2()).c(collected, new f5.k_2());
        assertEquals(List.of("K"), collected.calls);

        List<String> order = new ArrayList<>();
        // Both consumers are expected to run on the supplied value, in constructor order.
        new f_2((f8.a_2.a_3) p -> order.add("first"), (f8.a_2.a_3) p -> order.add("second")).b(() -> "v");
        assertEquals(List.of("first", "second"), order);

        j3.e_2 reports = new j3.e_2();
        // Each item of the iterable is expected to reach reports.c.taken, in order.
        new f_2(reports, (Iterable) List.of("r1", "r2")).execute();
        assertEquals(List.of("r1", "r2"), reports.c.taken);
        Map<String, Integer> dropped = new LinkedHashMap<>();
        dropped.put("crash", 2);
        // A map from reason to count yields one drop record per entry, formatted as count, label
        // and key; here that is count 2 for crash.
        new f_2(reports, dropped).execute();
        assertEquals(List.of("2 INVALID_PAYLOD crash"), reports.i.dropped);

        com.chartboost.sdk.impl.g0_2 queue = new com.chartboost.sdk.impl.g0_2();
        com.chartboost.sdk.impl.x1_2 request = new com.chartboost.sdk.impl.x1_2();
        // The request is expected to reach the queue exactly once.
        new f_2(queue, request).a();
        assertEquals(List.of(request), queue.sent);

        l8.e_2 work = new l8.e_2();
        Intent intent = new Intent("push");
        // A completed task is expected to mark the intent finished.
        new f_2(work, intent).onComplete(Tasks.forResult(1));
        assertEquals(List.of(intent), work.finished);
    }

    @Test
    public void continuations() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("push");
        Task<Integer> other = Tasks.forResult(200);
        // A task whose result is 200 is handed back as the same object.
        assertSame(other, new f_2(context, intent).then(other));
        // A result of 402 produces a different task, which completes with 403 only after the main
        // looper has run.
        Task<Integer> retried = (Task<Integer>) new f_2(context, intent).then(Tasks.forResult(402));
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(403), retried.getResult());

        l8.t_2 requests = new l8.t_2();
        requests.b.put("token", "pending");
        Task<String> done = Tasks.forResult("t");
        // The continuation is expected to return the finished task itself and to drop the pending
        // entry for its key.
        assertSame(done, new f_2(requests, "token").then(done));
        assertTrue(requests.b.isEmpty());

        SharedPreferences prefs = context.getSharedPreferences("frc_metadata", 0);
        // The handler is built with null dependencies and given a metadata store over the
        // frc_metadata preferences, which is the file the assertions read.
        com.google.firebase.remoteconfig.internal.c_2 handler = new com.google.firebase.remoteconfig.internal.c_2(null, null);
        handler.h = new com.google.firebase.remoteconfig.internal.d_2(prefs);
        // A successful task stores status -1 and the date's millis, 1234.
        new f_2(handler, new Date(1234)).then(Tasks.forResult("ok"));
        assertEquals(-1, prefs.getInt("last_fetch_status", 0));
        assertEquals(1234, prefs.getLong("last_fetch_time_in_millis", 0));
        // A throttling exception stores status 2; the IOException that follows stores status 1.
        new f_2(handler, new Date(1)).then(Tasks.forException(new o8.c_2("throttled")));
        assertEquals(2, prefs.getInt("last_fetch_status", 0));
        new f_2(handler, new Date(1)).then(Tasks.forException(new java.io.IOException("offline")));
        assertEquals(1, prefs.getInt("last_fetch_status", 0));
    }
}
