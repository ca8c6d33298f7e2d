/*
 * Pairs a target object with a numeric kind so that one Runnable type can carry many unrelated
 * deferred actions to a handler or executor. Each constructor fixes the kind from its argument's
 * static type, and run() switches on that kind and casts target back to the same type, so the
 * pairing made at construction is what keeps every cast valid. Most branches just forward to one
 * method of the target. The activity recreation, event snapshot, DRM reference, pending counter
 * and preferences branches carry their own logic.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;

import com.chartboost.sdk.impl.ac_2;
import com.chartboost.sdk.impl.ec;
import com.chartboost.sdk.impl.q8_2;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.testSuite.e.b_2$b;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import java.util.concurrent.CountDownLatch;

import sync.IntentDispatcher;

import playback.PlaybackUnit;

/**
 * Instances are immutable once built, because both fields are final and set only by the
 * constructors, so a task can be posted or run more than once without changing its branch.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the case in run(); its values are 0 to 15 and 17 to 29, and the constructors are the
     * only writers.
     */
    public final int kind;
    /**
     * Holds the object the chosen branch acts on; run() casts it to the type implied by kind, so a
     * mismatched pair would throw ClassCastException.
     */
    public final Object target;

    @Override
    public final void run() {
        // Set once any path has recreated the activity, so the fallback recreate() call below does
        // not run a second time.
        boolean recreated = false;
        switch (this.kind) {
            case 0:
                // Recreates the activity; below API 28 this goes through reflection first
                Activity act = (Activity) this.target;
                // An activity that is already finishing is left alone: the method returns without
                // any recreate.
                if (act.isFinishing()) return;
                if (Build.VERSION.SDK_INT >= 28) {
                    act.recreate();
                    recreated = true;
                } else if (!RecreateHelper.needsRelaunch() || RecreateHelper.relaunchMethod != null) {
                    if (RecreateHelper.primaryMethod != null || RecreateHelper.secondaryMethod != null) {
                        try {
                            Object activityThread = RecreateHelper.activityThreadField.get(act);
                            // A null activity thread or a null token leaves recreated false, so
                            // the plain recreate() fallback handles the activity.
                            if (activityThread != null) {
                                Object token = RecreateHelper.tokenField.get(act);
                                if (token != null) {
                                    Application app = act.getApplication();
                                    RecreateHelper.RecreateCallbacks callbacks = new RecreateHelper.RecreateCallbacks(act);
                                    // The callbacks are registered before the relaunch so that
                                    // they see the lifecycle events the recreation produces.
                                    app.registerActivityLifecycleCallbacks(callbacks);
                                    Handler handler = RecreateHelper.mainHandler;
                                    // Posting queues the bind task on RecreateHelper.mainHandler
                                    // instead of running it inline, so it runs only once that
                                    // handler processes its queue.
                                    handler.post(new CallbackBindTask(callbacks, activityThread));
                                    try {
                                        if (RecreateHelper.needsRelaunch()) {
                                            // Reflectively relaunches through the activity thread
                                            // object, passing the token read above; the remaining
                                            // arguments are fixed values.
                                            RecreateHelper.relaunchMethod.invoke(activityThread, token, null, null, 0,
                                                    Boolean.FALSE, null, null,
                                                    Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            act.recreate();
                                        }
                                    } catch (Throwable t) {
                                        // On failure the callbacks are still unregistered, but via
                                        // a post so that the order matches the bind task posted
                                        // above. The error is then rethrown into the outer catch,
                                        // which leaves recreated false.
                                        RecreateHelper.mainHandler.post(new UnregisterTask(app, callbacks));
                                        throw t;
                                    }
                                    // Posted after the bind task on the same handler, so the
                                    // callbacks are unregistered only after they were bound.
                                    handler.post(new UnregisterTask(app, callbacks));
                                    recreated = true;
                                }
                            }
                        } catch (Throwable t) {
                            // reflective path failed; the activity is recreated directly below
                        }
                    }
                }
                // Reached when the device is on API 28 or later and has already recreated, when
                // the reflective route was skipped, or when it failed or found a null field.
                if (!recreated) {
                    act.recreate();
                }
                return;
            case 1:
                com.applovin.exoplayer2.a.a_2.b0(
                        (com.applovin.exoplayer2.a.a_2) this.target);
                return;
            case 2:
                ((MediaCodec) this.target).start();
                return;
            case 3:
                com.applovin.exoplayer2.m.a.i_2.a((com.applovin.exoplayer2.m.a.i_2) this.target);
                return;
            case 4:
                com.applovin.exoplayer2.ui.d_2.a((com.applovin.exoplayer2.ui.d_2) this.target);
                return;
            case 5:
                ac_2.a((ac_2) this.target);
                return;
            case 6:
                com.chartboost.sdk.impl.c_2.a((com.chartboost.sdk.impl.c_2) this.target);
                return;
            case 7:
                ((ec) this.target).requestLayout();
                return;
            case 8:
                q8_2.a((q8_2) this.target);
                return;
            case 9: {
                // The work is not done here; a new WorkSessionTask is handed to the session's own
                // executor, so it runs on whatever thread that executor uses.
                session.WorkSession workSession = (session.WorkSession) this.target;
                workSession.executor.execute(new WorkSessionTask(workSession));
                return;
            }
            case 10: {
                PlaybackUnit unit = (PlaybackUnit) this.target;
                unit.refresh();
                return;
            }
            case 11: {
                events.EventCollector collector = (events.EventCollector) this.target;
                // The snapshot is stored under key 1028 and an event carrying the same snapshot is
                // queued under that key. The queue is flushed and then released, in that order.
                events.Events.Snapshot snapshot = collector.createSnapshot();
                events.SnapshotEvent event = new events.SnapshotEvent(snapshot, 2);
                collector.snapshots.put(1028, snapshot);
                observers.ListenerQueue queue = collector.listeners;
                queue.enqueue(1028, event);
                queue.flush();
                collector.listeners.release();
                return;
            }
            case 12: {
                com.google.android.exoplayer2.drm.b_2.e_2 drmReference = (
                        com.google.android.exoplayer2.drm.b_2.e_2) this.target;
                // The e flag makes the branch run once per reference: the first run notifies the
                // listener if one is set, removes the reference from its owner's collection and
                // sets e, and later runs of the same target do nothing.
                if (!drmReference.e) {
                    com.google.android.exoplayer2.drm.d_2 drmListener = drmReference.d;
                    if (drmListener != null) {
                        drmListener.b(drmReference.c);
                    }
                    drmReference.this$0.n.remove(drmReference);
                    drmReference.e = true;
                }
                return;
            }
            case 13:
                ((com.google.android.exoplayer2.drm.a_2) this.target).b(
                        null);
                return;
            case 14: {
                tracking.PendingTracker tracker = (tracking.PendingTracker) this.target;
                // Each run decrements pendingCount under the tracker lock unless the tracker is
                // shut down. From 1 the count reaches 0 and onIdle() is called. From 0 it reaches
                // -1 and pendingError records an IllegalStateException. The inner synchronized
                // block re-enters the lock this thread already holds.
                synchronized (tracker.lock) {
                    if (!tracker.shutDown) {
                        long remaining = tracker.pendingCount - 1;
                        tracker.pendingCount = remaining;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                synchronized (tracker.lock) {
                                    tracker.pendingError = new IllegalStateException();
                                }
                            } else {
                                tracker.onIdle();
                            }
                        }
                    }
                    return;
                }
            }
            case 15:
                ((com.google.android.exoplayer2.offline.c_2.c_3) this.target).b();
                return;
            case 17: {
                com.google.firebase.installations.a_2 installations = (
                        com.google.firebase.installations.a_2) this.target;
                installations.b(false);
                return;
            }
            case 18: {
                sync.PrefsQueue prefsQueue = (sync.PrefsQueue) this.target;
                // Holding the items lock keeps the collection from changing while it is joined.
                // Every item is followed by the separator, so items "a" and "b" with separator ","
                // are saved as "a,b,", and an empty collection is saved as the empty string.
                synchronized (prefsQueue.items) {
                    StringBuilder sb = new StringBuilder();
                    for (String item : prefsQueue.items) {
                        sb.append(item);
                        sb.append(prefsQueue.separator);
                    }
                    // commit() writes synchronously on the thread running this task and returns
                    // only when the write has finished.
                    prefsQueue.preferences.edit().putString(prefsQueue.key, sb.toString()).commit();
                }
                return;
            }
            case 19: {
                IntentDispatcher.Request request = (IntentDispatcher.Request) this.target;
                request.intent.getAction();
                // The request is finished on every run of this branch.
                request.finish();
                return;
            }
            case 20: {
                CountDownLatch latch = (CountDownLatch) this.target;
                // The check runs before countDown(), so a null latch fails here and reports the
                // parameter name "$latch".
                checks.NullChecks.requireParameter(latch, "$latch");
                latch.countDown();
                return;
            }
            case 21:
                LevelPlayNativeAd.d(
                        (LevelPlayNativeAd) this.target);
                return;
            case 22:
                com.ironsource.mediationsdk.testSuite.a_2.b(
                        (com.ironsource.mediationsdk.testSuite.a_2) this.target);
                return;
            case 23:
                com.ironsource.mediationsdk.testSuite.e.b_2.b(
                        (com.ironsource.mediationsdk.testSuite.e.b_2) this.target);
                return;
            case 24:
                com.ironsource.mediationsdk.testSuite.e.b_2.c(
                        (com.ironsource.mediationsdk.testSuite.c.a_2) this.target);
                return;
            case 25:
                b_2$b.b(
                        (b_2$b) this.target);
                return;
            case 26:
                UnityAdsImplementation.a(
                        (IUnityAdsTokenListener) this.target);
                return;
            case 27:
                BiddingBaseManager.a(
                        (BiddingBaseManager) this.target);
                return;
            case 28:
                LoadOperationState.a(
                        (LoadOperationState) this.target);
                return;
            // Kind 29, set only by the ShowOperationState constructor, reaches this default branch
            // because it has no case label of its own.
            default:
                ShowOperationState.c(
                        (ShowOperationState) this.target);
                return;
        }
    }

    /**
     * Kind 0 routes to the recreation branch. The constructors are not declared in kind order, so
     * each kind value must be kept in step with its case label in run() by hand.
     */
    public DispatchTask(Activity activity) {
        this.kind = 0;
        this.target = activity;
    }

    /**
     * Kind 2 starts the codec directly on whichever thread runs this task.
     */
    public DispatchTask(MediaCodec mediaCodec) {
        this.kind = 2;
        this.target = mediaCodec;
    }

    public DispatchTask(com.applovin.exoplayer2.a.a_2 applovinEvents) {
        this.kind = 1;
        this.target = applovinEvents;
    }

    public DispatchTask(com.applovin.exoplayer2.m.a.i_2 applovinMedia) {
        this.kind = 3;
        this.target = applovinMedia;
    }

    public DispatchTask(com.applovin.exoplayer2.ui.d_2 applovinUi) {
        this.kind = 4;
        this.target = applovinUi;
    }

    public DispatchTask(ac_2 chartboostTask) {
        this.kind = 5;
        this.target = chartboostTask;
    }

    public DispatchTask(com.chartboost.sdk.impl.c_2 chartboostCallback) {
        this.kind = 6;
        this.target = chartboostCallback;
    }

    public DispatchTask(ec chartboostView) {
        this.kind = 7;
        this.target = chartboostView;
    }

    public DispatchTask(q8_2 chartboostJob) {
        this.kind = 8;
        this.target = chartboostJob;
    }

    /**
     * Kind 13 calls b(null) on the target.
     */
    public DispatchTask(com.google.android.exoplayer2.drm.a_2 drmSession) {
        this.kind = 13;
        this.target = drmSession;
    }

    /**
     * Kind 12 selects the once-only branch that is guarded by the reference's e flag.
     */
    public DispatchTask(
            com.google.android.exoplayer2.drm.b_2.e_2 drmReference) {
        this.kind = 12;
        this.target = drmReference;
    }

    public DispatchTask(
            com.google.android.exoplayer2.offline.c_2.c_3 offlineTask) {
        this.kind = 15;
        this.target = offlineTask;
    }

    /**
     * Kind 17 calls b(false) on the target.
     */
    public DispatchTask(com.google.firebase.installations.a_2 installations) {
        this.kind = 17;
        this.target = installations;
    }

    public DispatchTask(LevelPlayNativeAd levelPlayNativeAd) {
        this.kind = 21;
        this.target = levelPlayNativeAd;
    }

    public DispatchTask(com.ironsource.mediationsdk.testSuite.a_2 testSuiteTask) {
        this.kind = 22;
        this.target = testSuiteTask;
    }

    public DispatchTask(com.ironsource.mediationsdk.testSuite.c.a_2 testSuiteItem) {
        this.kind = 24;
        this.target = testSuiteItem;
    }

    public DispatchTask(b_2$b testSuiteEntry) {
        this.kind = 25;
        this.target = testSuiteEntry;
    }

    public DispatchTask(com.ironsource.mediationsdk.testSuite.e.b_2 testSuiteView) {
        this.kind = 23;
        this.target = testSuiteView;
    }

    public DispatchTask(IUnityAdsTokenListener iUnityAdsTokenListener) {
        this.kind = 26;
        this.target = iUnityAdsTokenListener;
    }

    public DispatchTask(BiddingBaseManager biddingBaseManager) {
        this.kind = 27;
        this.target = biddingBaseManager;
    }

    public DispatchTask(LoadOperationState loadOperationState) {
        this.kind = 28;
        this.target = loadOperationState;
    }

    /**
     * Kind 29 has no case label and is handled by the default branch of run().
     */
    public DispatchTask(ShowOperationState showOperationState) {
        this.kind = 29;
        this.target = showOperationState;
    }

    /**
     * Kind 14 decrements the tracker's pending count on each run.
     */
    public DispatchTask(tracking.PendingTracker tracker) {
        this.kind = 14;
        this.target = tracker;
    }

    /**
     * Kind 9 re-dispatches the work onto the session's own executor.
     */
    public DispatchTask(session.WorkSession workSession) {
        this.kind = 9;
        this.target = workSession;
    }

    /**
     * Kind 20 counts the latch down once per run, so a latch created with count n needs n runs
     * before its waiters are released.
     */
    public DispatchTask(CountDownLatch countDownLatch) {
        this.kind = 20;
        this.target = countDownLatch;
    }

    /**
     * Kind 19 finishes the request when the task runs.
     */
    public DispatchTask(IntentDispatcher.Request request) {
        this.kind = 19;
        this.target = request;
    }

    /**
     * Kind 18 saves the whole queue under the queue's key each time the task runs.
     */
    public DispatchTask(sync.PrefsQueue prefsQueue) {
        this.kind = 18;
        this.target = prefsQueue;
    }

    public DispatchTask(PlaybackUnit unit) {
        this.kind = 10;
        this.target = unit;
    }

    /**
     * Kind 11 snapshots the collector, stores the snapshot and notifies the listener queue.
     */
    public DispatchTask(events.EventCollector collector) {
        this.kind = 11;
        this.target = collector;
    }
}
