/*
 * Carries the arguments of one of six deferred calls in Object fields, and each constructor fixes
 * the kind code that run() uses to cast them back. Five kinds pass their fields straight on to a
 * static helper, while kind 2 schedules a TransportEvent itself. On that path it looks up the
 * backend by the route's name, lets the backend decorate the event, and runs a g_2 task under the
 * scheduler's SyncGuard. It then reports to the ScheduleCallback: null on success, an
 * IllegalArgumentException for an unknown backend, or any exception caught along the way.
 */
package runnables;

import backends.Backend;

import callbacks.ScheduleCallback;

import com.applovin.exoplayer2.a.g_2;
import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.impl.c_2;
import com.chartboost.sdk.impl.v2_2;
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;

import java.io.File;
import java.util.Objects;

import org.json.JSONObject;

import scheduling.EventScheduler;

import transport.TransportEvent;
import transport.TransportRoute;

public final class TaskRunnable implements Runnable {
   public final int kind;
   /**
    * The roles of target and arg1 to arg3 differ by kind, and some constructors store their
    * parameters in a different order than they take them.
    */
   public final Object target;
   public final Object arg1;
   public final Object arg2;
   public final Object arg3;

   public TaskRunnable(EventScheduler target, TransportRoute arg1, ScheduleCallback arg2, TransportEvent arg3) {
      this.kind = 2;
      this.target = target;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
   }

   public TaskRunnable(File target, BaseAdLoader$assetDownloadListener$1 arg1, DownloadRequest arg2, BaseAdLoader arg3) {
      this.kind = 5;
      this.target = target;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
   }

   /**
    * Parameter order differs from field order here: arg3 holds the listener and arg2 the string,
    * which is how case 3 reads them back.
    */
   public TaskRunnable(IronSourceNativeAdAdapter target, JSONObject arg1, NativeAdSmashListener arg3, String arg2) {
      this.kind = 3;
      this.target = target;
      this.arg1 = arg1;
      this.arg3 = arg3;
      this.arg2 = arg2;
   }

   public TaskRunnable(LevelPlayNativeAd target, AdapterNativeAdData arg1, AdapterNativeAdViewBinder arg2, AdInfo arg3) {
      this.kind = 4;
      this.target = target;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
   }

   public TaskRunnable(Ad target, c_2 arg1, String arg2, String arg3) {
      this.kind = 0;
      this.target = target;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
   }

   /**
    * The StartCallback, the last parameter, is stored in arg1 while the two strings go to arg2 and
    * arg3; case 1 reads them in that layout.
    */
   public TaskRunnable(v2_2 target, String arg2, String arg3, StartCallback arg1) {
      this.kind = 1;
      this.target = target;
      this.arg2 = arg2;
      this.arg3 = arg3;
      this.arg1 = arg1;
   }

   public final void run() {
      // Kind 5, set only by the File constructor, is the one value that reaches the default
      // branch.
      switch (this.kind) {
         case 0:
            c_2.a((Ad)this.target, (c_2)this.arg1, (String)this.arg2, (String)this.arg3);
            break;
         case 1:
            v2_2.a((v2_2)this.target, (String)this.arg2, (String)this.arg3, (StartCallback)this.arg1);
            break;
         case 2:
            EventScheduler scheduler = (EventScheduler)this.target;
            TransportRoute route = (TransportRoute)this.arg1;
            ScheduleCallback callback = (ScheduleCallback)this.arg2;
            TransportEvent event = (TransportEvent)this.arg3;
            // This check sits outside the try, so a missing scheduler throws NullPointerException
            // to the caller and the callback is never told.
            Objects.requireNonNull(scheduler);

            try {
               // A null route or a failed map lookup throws inside the try and so reaches the
               // callback through the catch below.
               Backend backend = scheduler.backends.get(route.getBackendName());
               // An unregistered backend is reported rather than thrown: the callback gets an
               // IllegalArgumentException naming the backend, and no decoration or guarded task
               // happens.
               if (backend == null) {
                  String error = String.format("Transport backend '%s' is not registered", route.getBackendName());
                  EventScheduler.LOGGER.warning(error);
                  callback.onSchedule(new IllegalArgumentException(error));
               } else {
                  // Let the backend decorate the event before it is stored.
                  event = backend.decorate(event);
                  // Runs a g_2 task built from the scheduler, the route and the decorated event
                  // inside the guard's critical section; onSchedule(null) follows only if this
                  // returns without throwing.
                  scheduler.guard.runCritical(new g_2(scheduler, route, event));
                  callback.onSchedule(null);
               }
            } catch (Exception ex) {
               // Any exception from the lookup, the decoration or the guarded task is logged and
               // handed to the callback instead of propagating out of run().
               EventScheduler.LOGGER.warning("Error scheduling event " + ex.getMessage());
               callback.onSchedule(ex);
            }
            break;
         case 3:
            IronSourceNativeAdAdapter.a((IronSourceNativeAdAdapter)this.target, (JSONObject)this.arg1, (NativeAdSmashListener)this.arg3, (String)this.arg2);
            break;
         case 4:
            LevelPlayNativeAd.f((LevelPlayNativeAd)this.target, (AdapterNativeAdData)this.arg1, (AdapterNativeAdViewBinder)this.arg2, (AdInfo)this.arg3);
            break;
         default:
            BaseAdLoader$assetDownloadListener$1.b((File)this.target, (BaseAdLoader$assetDownloadListener$1)this.arg1, (DownloadRequest)this.arg2, (BaseAdLoader)this.arg3);
      }
   }
}
