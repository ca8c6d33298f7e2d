/*
 * One class bundles two captured values behind a numeric tag and acts as the callback for many
 * unrelated interfaces. These include listener dispatch, building per-track info lists, deferred
 * store operations, chaining two providers, and task continuations. Multi-case methods (the
 * three-argument a, execute, the one-argument invoke and then) switch on the tag. Single-purpose
 * methods such as a(), b, c, onComplete and the two-argument invoke ignore the tag and cast
 * directly. A tag a switch does not list lands in its default branch, whose casts assume one
 * specific tag, so callers must pass each instance only to the interface that matches its
 * constructor.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.chartboost.sdk.impl.fc;
import com.chartboost.sdk.impl.g0_2;
import com.chartboost.sdk.impl.x1_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.e0_2;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import o3.o1_2;
import o3.x0_2;
import o3.y0_2;

import p4.k0_2;

/**
 * Each constructor fixes the tag and stores its two arguments in first and second. Every interface
 * method casts first and second to the types that go with the tags it handles, so a tag must only
 * reach methods whose switch expects it.
 */
public final class f_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.exoplayer2.l.p_2.b_2, fc.b_2, l3.b_2.a_2, f5.n_2.a_2, f5.n_2.b_2, b5.e_2.h_2.a_2, f8.a_2.a_3, OnCompleteListener, Continuation {
    /**
     * Assigned once in each constructor and never changed, so the branch an instance takes is
     * fixed for its whole life.
     */
    public final int tag;
    public final Object first;
    public final Object second;

    /**
     * Tag 27 is handled by the matching case in then, which may replace the finished task with a
     * new one.
     */
    public f_2(Context first, Intent second) {
        tag = 27;
        this.first = first;
        this.second = second;
    }

    /**
     * Tag 23 selects the first case of the three-argument a, where the string is handed to every
     * per-track info object.
     */
    public f_2(b5.e_2.d_2 first, String second) {
        tag = 23;
        this.first = first;
        this.second = second;
    }

    /**
     * Tag 24 has no case of its own, so it reaches the default branch of the three-argument a,
     * which indexes this array by group index.
     */
    public f_2(b5.e_2.d_2 first, int[] second) {
        tag = 24;
        this.first = first;
        this.second = second;
    }

    /**
     * Tag 3 is used by the two-argument invoke, which ignores the tag.
     */
    public f_2(a_2 first, an second) {
        tag = 3;
        this.first = first;
        this.second = second;
    }

    public f_2(b_2.a_2 first, ac_2 second) {
        tag = 7;
        this.first = first;
        this.second = second;
    }

    public f_2(b_2.a_2 first, ak second) {
        tag = 4;
        this.first = first;
        this.second = second;
    }

    public f_2(b_2.a_2 first, am second) {
        tag = 5;
        this.first = first;
        this.second = second;
    }

    public f_2(b_2.a_2 first, an.a_2 second) {
        tag = 0;
        this.first = first;
        this.second = second;
    }

    public f_2(b_2.a_2 first, com.applovin.exoplayer2.g.a_2 second) {
        tag = 1;
        this.first = first;
        this.second = second;
    }

    public f_2(b_2.a_2 first, com.applovin.exoplayer2.h.m_2 second) {
        tag = 2;
        this.first = first;
        this.second = second;
    }

    public f_2(b_2.a_2 first, com.applovin.exoplayer2.m.o_2 second) {
        tag = 6;
        this.first = first;
        this.second = second;
    }

    /**
     * Tag 8 serves the no-argument a, which forwards both values to a static helper.
     */
    public f_2(g0_2 first, x1_2 second) {
        tag = 8;
        this.first = first;
        this.second = second;
    }

    /**
     * Tag 29 falls into the default branch of then, which records the fetch outcome and the given
     * date.
     */
    public f_2(com.google.firebase.remoteconfig.internal.c_2 first, Date second) {
        tag = 29;
        this.first = first;
        this.second = second;
    }

    /**
     * Tag 25 pairs two providers of the same type so that b can forward to both.
     */
    public f_2(f8.a_2.a_3 first, f8.a_2.a_3 second) {
        tag = 25;
        this.first = first;
        this.second = second;
    }

    /**
     * Tags 9 and 10 both feed execute; 9 passes the iterable on in one call, while 10 walks the
     * map entry by entry.
     */
    public f_2(j3.e_2 first, Iterable second) {
        tag = 9;
        this.first = first;
        this.second = second;
    }

    public f_2(j3.e_2 first, Map second) {
        tag = 10;
        this.first = first;
        this.second = second;
    }

    /**
     * Tag 26 is used only by onComplete.
     */
    public f_2(l8.e_2 first, Intent second) {
        tag = 26;
        this.first = first;
        this.second = second;
    }

    /**
     * Tag 28 is handled in then, where the string is the key removed from the queue's collection.
     */
    public f_2(l8.t_2 first, String second) {
        tag = 28;
        this.first = first;
        this.second = second;
    }

    public f_2(p3.c_2.a_2 first, Metadata second) {
        tag = 16;
        this.first = first;
        this.second = second;
    }

    public f_2(p3.c_2.a_2 first, g5.i_2 second) {
        tag = 12;
        this.first = first;
        this.second = second;
    }

    public f_2(p3.c_2.a_2 first, List second) {
        tag = 18;
        this.first = first;
        this.second = second;
    }

    public f_2(p3.c_2.a_2 first, o3.m_2 second) {
        tag = 13;
        this.first = first;
        this.second = second;
    }

    public f_2(p3.c_2.a_2 first, o1_2 second) {
        tag = 17;
        this.first = first;
        this.second = second;
    }

    public f_2(p3.c_2.a_2 first, x0_2 second) {
        tag = 14;
        this.first = first;
        this.second = second;
    }

    public f_2(p3.c_2.a_2 first, y0_2.b_2 second) {
        tag = 20;
        this.first = first;
        this.second = second;
    }

    public f_2(p3.c_2.a_2 first, p4.o_2 second) {
        tag = 15;
        this.first = first;
        this.second = second;
    }

    /**
     * Tag 22 is not listed in the one-argument invoke and is served by its default branch.
     */
    public f_2(p3.c_2.a_2 first, r4.d_2 second) {
        tag = 22;
        this.first = first;
        this.second = second;
    }

    /**
     * Tag 19 is used only by c, which reads a field of the collector when it builds its second
     * argument.
     */
    public f_2(p3.s_2 first, y0_2 second) {
        tag = 19;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void a() {
        g0_2.a((g0_2) this.first, (x1_2) this.second);
    }

    @Override
    public final List a(int index, k0_2 group, int[] flags) {
        switch (this.tag) {
            case 23: {
                b5.e_2.d_2 params = (b5.e_2.d_2) this.first;
                String preferredLanguage = (String) this.second;
                // Items collect in a plain array that grows by copying when full and then becomes
                // a list of exactly size elements. Each track's flags entry goes to its info
                // object, so flags must hold at least group.c entries.
                e0_2.b(4, "initialCapacity");
                Object[] items = new Object[4];
                int size = 0;
                for (int track = 0; track < group.c; track++) {
                    b5.e_2.g_2 info = new b5.e_2.g_2(index, group, track, params, flags[track], preferredLanguage);
                    int newSize = size + 1;
                    if (items.length < newSize) {
                        items = Arrays.copyOf(items, com.google.common.collect.p_2.b_2.a(items.length, newSize));
                    }
                    items[size] = info;
                    size = newSize;
                }
                return com.google.common.collect.r_2.m(items, size);
            }
            default:
                b5.e_2.d_2 params = (b5.e_2.d_2) this.first;
                int[] mixedSupports = (int[]) this.second;
                // The mixed-support value is looked up once per group, so every track in the group
                // shares it.
                int mixedSupport = mixedSupports[index];
                int viewportWidth = params.k;
                int viewportHeight = params.l;
                boolean orientationMayChange = params.m;
                int maxPixels;
                // With either viewport bound unset, no size cap applies and every track counts as
                // within the maximum.
                if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
                    maxPixels = Integer.MAX_VALUE;
                    for (int track = 0; track < group.c; track++) {
                        o3.f0_2 format = group.f[track];
                        int width = format.s;
                        if (width > 0) {
                            int height = format.t;
                            if (height > 0) {
                                int fitWidth;
                                int fitHeight;
                                // When orientation may change and the track's orientation differs
                                // from the viewport's, the bounds are swapped. Example: viewport
                                // 1920x1080 and track 720x1280, portrait against landscape, gives
                                // fitWidth 1080 and fitHeight 1920.
                                if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                    fitHeight = viewportWidth;
                                    fitWidth = viewportHeight;
                                } else {
                                    fitWidth = viewportWidth;
                                    fitHeight = viewportHeight;
                                }
                                // Cross-multiplying compares aspect ratios without division. If
                                // the track is relatively wider, the fitted point keeps the full
                                // fit width; otherwise it keeps the full fit height.
                                int widthProduct = width * fitHeight;
                                int heightProduct = height * fitWidth;
                                Point point;
                                if (widthProduct >= heightProduct) {
                                    point = new Point(fitWidth, f5.f0_2.g(heightProduct, width));
                                } else {
                                    point = new Point(f5.f0_2.g(widthProduct, height), fitHeight);
                                }
                                int formatWidth = format.s;
                                int formatHeight = format.t;
                                int pixels = formatWidth * formatHeight;
                                // keep the smallest size that still covers 98% of the fitted viewport
                                if (formatWidth >= ((int) (point.x * 0.98f)) && formatHeight >= ((int) (point.y * 0.98f)) && pixels < maxPixels) {
                                    // maxPixels stays at Integer.MAX_VALUE when no track with
                                    // positive dimensions reaches the threshold, which again
                                    // leaves every track within the maximum.
                                    maxPixels = pixels;
                                }
                            }
                        }
                    }
                } else {
                    maxPixels = Integer.MAX_VALUE;
                }
                e0_2.b(4, "initialCapacity");
                Object[] items = new Object[4];
                int size = 0;
                for (int track = 0; track < group.c; track++) {
                    o3.f0_2 format = group.f[track];
                    int width = format.s;
                    int height;
                    // A width or height of -1 means the size is unknown. Such a track passes only
                    // when no cap was found, because -1 is never compared as a real pixel count.
                    int pixelCount = (width == -1 || (height = format.t) == -1) ? -1 : width * height;
                    boolean withinMaxSize = maxPixels == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixels);
                    b5.e_2.i_2 info = new b5.e_2.i_2(index, group, track, params, flags[track], mixedSupport, withinMaxSize);
                    int newSize = size + 1;
                    if (items.length < newSize) {
                        items = Arrays.copyOf(items, com.google.common.collect.p_2.b_2.a(items.length, newSize));
                    }
                    items[size] = info;
                    size = newSize;
                }
                return com.google.common.collect.r_2.m(items, size);
        }
    }

    @Override
    public final void b(f8.b_2 provider) {
        // The first provider always receives the call before the second, so any ordering it relies
        // on holds.
        f8.a_2.a_3 first = (f8.a_2.a_3) this.first;
        f8.a_2.a_3 second = (f8.a_2.a_3) this.second;
        first.b(provider);
        second.b(provider);
    }

    @Override
    public final void c(Object obj, f5.k_2 flags) {
        p3.s_2 collector = (p3.s_2) this.first;
        y0_2 player = (y0_2) this.second;
        ((p3.c_2) obj).K(player, new p3.c_2.b_2(flags, collector.g));
    }

    @Override
    public final Object execute() {
        switch (this.tag) {
            case 9:
                ((j3.e_2) this.first).c.G((Iterable) this.second);
                return null;
            default:
                j3.e_2 target = (j3.e_2) this.first;
                Map map = (Map) this.second;
                // A null target throws before any entry is processed, and an empty map makes no
                // calls at all.
                Objects.requireNonNull(target);
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // Each value is unboxed as an Integer and each key cast to String, so a null
                    // value throws while the loop is running, after any earlier entries have
                    // already been sent.
                    target.i.f(((Integer) entry.getValue()).intValue(), g3.c_2.a_2.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.tag) {
            // Tags 0 to 7 forward the captured pair and the listener to static helpers on a_2,
            // with the listener passed last.
            case 0:
                a_2.u((b_2.a_2) this.first, (an.a_2) this.second, (b_2) obj);
                return;
            case 1:
                a_2.d0((b_2.a_2) this.first, (com.applovin.exoplayer2.g.a_2) this.second, (b_2) obj);
                return;
            case 2:
                a_2.h0((b_2.a_2) this.first, (com.applovin.exoplayer2.h.m_2) this.second, (b_2) obj);
                return;
            case 4:
                a_2.g0((b_2.a_2) this.first, (ak) this.second, (b_2) obj);
                return;
            case 5:
                a_2.k((b_2.a_2) this.first, (am) this.second, (b_2) obj);
                return;
            case 6:
                a_2.v((b_2.a_2) this.first, (com.applovin.exoplayer2.m.o_2) this.second, (b_2) obj);
                return;
            case 7:
                a_2.V((b_2.a_2) this.first, (ac_2) this.second, (b_2) obj);
                return;
            case 11:
                ((p3.c_2) obj).j((p3.c_2.a_2) this.first, (b5.m_2) this.second);
                return;
            case 12:
                // One event gives two calls, the whole object first and then four of its fields
                // passed separately, in that order.
                p3.c_2.a_2 eventTime = (p3.c_2.a_2) this.first;
                g5.i_2 videoSize = (g5.i_2) this.second;
                p3.c_2 listener = (p3.c_2) obj;
                listener.X(eventTime, videoSize);
                listener.l(eventTime, videoSize.c, videoSize.d, videoSize.e, videoSize.f);
                return;
            case 13:
                ((p3.c_2) obj).y((p3.c_2.a_2) this.first, (o3.m_2) this.second);
                return;
            case 14:
                ((p3.c_2) obj).W((p3.c_2.a_2) this.first, (x0_2) this.second);
                return;
            case 15:
                ((p3.c_2) obj).l0((p3.c_2.a_2) this.first, (p4.o_2) this.second);
                return;
            case 16:
                ((p3.c_2) obj).Z((p3.c_2.a_2) this.first, (Metadata) this.second);
                return;
            case 17:
                ((p3.c_2) obj).r((p3.c_2.a_2) this.first, (o1_2) this.second);
                return;
            case 18:
                ((p3.c_2) obj).z0((p3.c_2.a_2) this.first, (List) this.second);
                return;
            case 20:
                ((p3.c_2) obj).t0((p3.c_2.a_2) this.first, (y0_2.b_2) this.second);
                return;
            case 21:
                ((p3.c_2) obj).t((p3.c_2.a_2) this.first, (q3.d_2) this.second);
                return;
            default:
                ((p3.c_2) obj).I((p3.c_2.a_2) this.first, (r4.d_2) this.second);
                return;
        }
    }

    @Override
    public final void invoke(Object obj, com.applovin.exoplayer2.l.m_2 flags) {
        // The flags come from the caller rather than from the captured pair.
        a_2.M((a_2) this.first, (an) this.second, (b_2) obj, flags);
    }

    @Override
    public final void onComplete(Task task) {
        // Tag 26 instances delegate the whole completion to a static method on l8.e_2, passing the
        // captured intent along with the task.
        l8.e_2.a((l8.e_2) this.first, (Intent) this.second, task);
    }

    @Override
    public final Object then(Task task) {
        switch (this.tag) {
            case 27:
                Context context = (Context) this.first;
                Intent intent = (Intent) this.second;
                // The platform check comes first, so the task's result is read only on API 26 and
                // later. Only a result equal to 402 swaps in a continuation on a fresh task; any
                // other result passes the original task through.
                return (PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402) ? l8.h_2.a(context, intent).continueWith(l8.d_2.e, o7.a_2.c) : task;
            case 28:
                l8.t_2 queue = (l8.t_2) this.first;
                String key = (String) this.second;
                // The key is removed under the queue's monitor whether the task succeeded or
                // failed. The same task is returned, so later steps see the original outcome.
                synchronized (queue) {
                    queue.b.remove(key);
                }
                return task;
            default:
                com.google.firebase.remoteconfig.internal.c_2 fetchHandler = (com.google.firebase.remoteconfig.internal.c_2) this.first;
                Date date = (Date) this.second;
                Objects.requireNonNull(fetchHandler);
                // A success stores status -1 together with the supplied date in milliseconds. Each
                // edit is applied asynchronously while holding the client's lock object.
                if (task.isSuccessful()) {
                    com.google.firebase.remoteconfig.internal.d_2 metadataClient = fetchHandler.h;
                    synchronized (metadataClient.b) {
                        metadataClient.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                    return task;
                }
                Exception exception = task.getException();
                // An unsuccessful task with no exception leaves the stored status unchanged.
                if (exception == null) {
                    return task;
                }
                // Exceptions of type o8.c_2 record status 2, and any other exception records
                // status 1. Every path returns the original task unchanged.
                if (exception instanceof o8.c_2) {
                    com.google.firebase.remoteconfig.internal.d_2 metadataClient = fetchHandler.h;
                    synchronized (metadataClient.b) {
                        metadataClient.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                    return task;
                }
                com.google.firebase.remoteconfig.internal.d_2 metadataClient = fetchHandler.h;
                synchronized (metadataClient.b) {
                    metadataClient.a.edit().putInt("last_fetch_status", 1).apply();
                }
                return task;
        }
    }
}
