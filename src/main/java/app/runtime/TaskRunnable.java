/*
 * Packs one deferred call into a Runnable. Each constructor records a fixed kind code together
 * with a target and an argument. run() switches on that code, casts both objects back to the types
 * that constructor accepted, and performs the matching call or state update. The fields are final,
 * and nothing here chooses the thread that runs it. A few branches, such as kinds 8, 11, 14, 20
 * and 21, change shared fields and carry their own ordering and locking rules.
 */
package app.runtime;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.StrictMode;

import com.applovin.exoplayer2.l.w_2;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.impl.q9_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.concurrent.c_2$a;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;

import d3.v_2;

import f5.t_2;

import f7.r_2;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import o3.a1_2;
import o3.c0_2;
import o3.n1_2;
import o3.w0_2;
import o3.y_2;
import o3.z0_2;

import p4.a0_2;
import p4.q_2;
import p4.z_2;

import q3.s_2;

import u3.x_2;

public final class TaskRunnable implements Runnable {
   /**
    * Selects the branch in run(). The constructors set 0 to 14 and 16 to 29.
    */
   public final int kind;
   /**
    * Because each typed constructor fixes kind, the unchecked casts in run() always match the
    * stored objects.
    */
   public final Object target;
   public final Object argument;

   @Override
   public void run() {
      switch (this.kind) {
         case 0:
            ((i_2.e_2)this.target).e((Typeface)this.argument);
            return;
         case 1:
            com.applovin.exoplayer2.b.g_2.a_2.g((com.applovin.exoplayer2.b.g_2.a_2)this.target, (String)this.argument);
            return;
         case 2:
            w_2.a((w_2)this.target, (w_2.b_2)this.argument);
            return;
         case 3:
            com.applovin.exoplayer2.m.n_2.a_2.f((com.applovin.exoplayer2.m.n_2.a_2)this.target, (String)this.argument);
            return;
         case 4:
            com.applovin.exoplayer2.m.n_2.a_2.a((com.applovin.exoplayer2.m.n_2.a_2)this.target, (Exception)this.argument);
            return;
         case 5:
            com.applovin.exoplayer2.m.n_2.a_2.h((com.applovin.exoplayer2.m.n_2.a_2)this.target,
                    (com.applovin.exoplayer2.m.o_2)this.argument);
            return;
         case 6:
            q9_2.a((StartCallback)this.target, (StartError)this.argument);
            return;
         case 7: {
            JobService service = (JobInfoSchedulerService)this.target;
            JobParameters params = (JobParameters)this.argument;
            // Passing false as needsReschedule tells JobScheduler not to retry this job.
            service.jobFinished(params, false);
            return;
         }
         case 8: {
            y_2 player = (y_2)this.target;
            c0_2.d_2 update = (c0_2.d_2)this.argument;
            // player.C is reduced by update.c, and the rest of this branch waits until C reaches
            // 0. For example, C = 3 with c = 2 leaves 1, and nothing more happens yet.
            player.C -= update.c;
            // D and E change only when update.d is true, so an earlier value survives later
            // updates until E is cleared below.
            if (update.d) {
               player.D = update.e;
               player.E = true;
            }

            if (update.f) {
               player.F = update.g;
            }

            if (player.C == 0) {
               n1_2 timeline = update.b.a;
               // When player.b0.a.r() is false but the new timeline's r() is true, c0 and d0 are
               // reset to -1 and 0.
               if (!player.b0.a.r() && timeline.r()) {
                  player.c0 = -1;
                  player.d0 = 0L;
               }

               if (!timeline.r()) {
                  // The timeline must be an a1_2. The size comparison is passed to f5.a_2.f, and
                  // then each entry of player.n takes the same-index element of o as its b.
                  List timelines = Arrays.asList(((a1_2)timeline).o);
                  f5.a_2.f(timelines.size() == player.n.size());

                  for(int index = 0; index < timelines.size(); ++index) {
                     player.n.get(index).b = (n1_2)timelines.get(index);
                  }
               }

               // positionUs keeps this starting value unless a discontinuity is found below.
               long positionUs = -9223372036854775807L;
               boolean discontinuity;
               if (player.E) {
                  // A discontinuity means either the period id b or the requested position d
                  // differs from player.b0.
                  if (update.b.b.equals(player.b0.b) && update.b.d == player.b0.r) {
                     discontinuity = false;
                  } else {
                     discontinuity = true;
                  }

                  if (discontinuity) {
                     if (!timeline.r() && !update.b.b.a()) {
                        w0_2 info = update.b;
                        q_2 periodId = info.b;
                        long requestedPositionUs = info.d;
                        // timeline.i fills player.m for this period, and its g is added to the
                        // requested position. For example, a requested 1000 with g = 500 gives
                        // 1500.
                        timeline.i(periodId.a, player.m);
                        positionUs = requestedPositionUs + player.m.g;
                     } else {
                        positionUs = update.b.d;
                     }
                  }
               } else {
                  discontinuity = false;
               }

               // E is cleared before O is called, so each discontinuity request is applied only
               // once.
               player.E = false;
               player.O(update.b, 1, player.F, false, discontinuity, player.D, positionUs, -1, false);
            }

            return;
         }
         case 9: {
            c0_2 internal = (c0_2)this.target;
            z0_2 message = (z0_2)this.argument;
            Objects.requireNonNull(internal);

            try {
               internal.b(message);
               return;
            } catch (o3.n_2 error) {
               f5.o_2.d("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
               // The checked o3.n_2 is logged and rethrown unchecked, so it surfaces on whichever
               // thread runs this task.
               throw new RuntimeException(error);
            }
         }
         case 10: {
            q3.k_2.a_2 dispatcher = (q3.k_2.a_2)this.target;
            String name = (String)this.argument;
            q3.k_2 listener = dispatcher.b;
            listener.d(name);
            return;
         }
         case 11: {
            AudioTrack track = (AudioTrack)this.target;
            f5.g_2 condition = (f5.g_2)this.argument;

            try {
               track.flush();
               track.release();
            } finally {
               condition.e();
               synchronized(s_2.d0) {
                  // s_2.f0 is guarded by s_2.d0. The task that brings it to 0 calls shutdown() on
                  // s_2.e0 and clears the field.
                  if (--s_2.f0 == 0) {
                     s_2.e0.shutdown();
                     s_2.e0 = null;
                  }
               }
            }

            return;
         }
         case 12: {
            com.google.android.exoplayer2.drm.b_2.e_2 reference = (com.google.android.exoplayer2.drm.b_2.e_2)this.target;
            o3.f0_2 format = (o3.f0_2)this.argument;
            com.google.android.exoplayer2.drm.b_2 manager = reference.this$0;
            // Nothing happens when manager.p is 0 or reference.e is set. Otherwise reference.d
            // comes from manager.f on manager.t, which must be non-null, and the reference joins
            // manager.n.
            if (manager.p != 0 && !reference.e) {
               Looper looper = manager.t;
               Objects.requireNonNull(looper);
               reference.d = manager.f(looper, reference.c, format, false);
               reference.this$0.n.add(reference);
            }

            return;
         }
         case 13: {
            com.google.android.exoplayer2.offline.c_2.b_2 helper = (com.google.android.exoplayer2.offline.c_2.b_2)this.target;
            com.google.android.exoplayer2.offline.c_2 service = (com.google.android.exoplayer2.offline.c_2)this.argument;
            // helper.b.n is read when the task runs, not when it is created.
            service.notifyDownloads(helper.b.n);
            return;
         }
         case 14: {
            z_2 source = (z_2)this.target;
            x_2 seekMap = (x_2)this.argument;
            // When source.t is non-null, source.A gets a fresh x_2.b_2, while B and C below still
            // come from the given seekMap.
            source.A = source.t == null ? seekMap : new x_2.b_2(-9223372036854775807L, 0L);
            source.B = seekMap.i();
            // C is true only when H is false and i() returns the same constant positionUs starts
            // with above. D is then 7; otherwise it is 1.
            boolean unknownDuration = !source.H && seekMap.i() == -9223372036854775807L;
            source.C = unknownDuration;
            source.D = unknownDuration ? 7 : 1;
            ((a0_2)source.i).w(source.B, seekMap.f(), source.C);
            // x() runs only while the field x is still false.
            if (!source.x) {
               source.x();
            }
            return;
         }
         case 15: {
            q4.b_2.a_2 listener = (q4.b_2.a_2)this.target;
            Objects.requireNonNull(listener);
            throw null;
         }
         case 16: {
            t_2 monitor = (t_2)this.target;
            t_2.b_2 listener = (t_2.b_2)this.argument;
            // monitor.c() is evaluated at run time, so the listener gets the value current when
            // the task executes.
            listener.onNetworkTypeChanged(monitor.c());
            return;
         }
         case 17: {
            com.google.android.exoplayer2.video.e_2.a_2 dispatcher = (com.google.android.exoplayer2.video.e_2.a_2)this.target;
            g5.i_2 videoSize = (g5.i_2)this.argument;
            com.google.android.exoplayer2.video.e_2 listener = dispatcher.b;
            listener.onVideoSizeChanged(videoSize);
            return;
         }
         case 18: {
            com.google.android.exoplayer2.video.e_2.a_2 dispatcher = (com.google.android.exoplayer2.video.e_2.a_2)this.target;
            String name = (String)this.argument;
            com.google.android.exoplayer2.video.e_2 listener = dispatcher.b;
            listener.a(name);
            return;
         }
         case 19: {
            com.google.android.exoplayer2.video.e_2.a_2 dispatcher = (com.google.android.exoplayer2.video.e_2.a_2)this.target;
            Exception error = (Exception)this.argument;
            com.google.android.exoplayer2.video.e_2 listener = dispatcher.b;
            listener.i(error);
            return;
         }
         case 20: {
            r_2 provider = (r_2)this.target;
            f8.b_2 instance = (f8.b_2)this.argument;
            // b must still equal r_2.d. A second call throws before any field changes.
            if (provider.b != r_2.d) {
               throw new IllegalStateException("provide() can be called only once.");
            }

            f8.a_2.a_3 handler;
            // The handler is swapped out and the instance stored under the provider's lock.
            // handler.b runs after the lock is released, and it throws NullPointerException if a
            // was already null.
            synchronized(provider) {
               handler = provider.a;
               provider.a = null;
               provider.b = instance;
            }

            handler.b(instance);
            return;
         }
         case 21: {
            f7.p_2 set = (f7.p_2)this.target;
            f8.b_2 provider = (f8.b_2)this.argument;
            // Under the set's lock, the provider is queued in a while b is null. Once b exists,
            // provider.get() is called at once and its result is added directly.
            synchronized(set) {
               if (set.b == null) {
                  set.a.add(provider);
               } else {
                  set.b.add(provider.get());
               }
            }
            return;
         }
         case 22: {
            Map.Entry entry = (Map.Entry)this.target;
            ((c8.b_2)entry.getKey()).a((c8.a_2)this.argument);
            return;
         }
         case 23: {
            com.google.firebase.concurrent.a_2 factory = (com.google.firebase.concurrent.a_2)this.target;
            Runnable task = (Runnable)this.argument;
            // Priority and StrictMode policy are set on the executing thread before task runs, and
            // they stay in effect on that thread afterwards.
            android.os.Process.setThreadPriority(factory.c);
            StrictMode.ThreadPolicy policy = factory.d;
            if (policy != null) {
               StrictMode.setThreadPolicy(policy);
            }

            task.run();
            return;
         }
         case 24: {
            Callable callable = (Callable)this.target;
            com.google.firebase.concurrent.c_2.b_2 completer = (com.google.firebase.concurrent.c_2.b_2)this.argument;

            try {
               // Any Exception from call(), checked or unchecked, goes to b instead of escaping
               // run(). Errors are not caught.
               Object result = callable.call();
               ((c_2$a)completer).a(result);
            } catch (Exception error) {
               ((c_2$a)completer).b(error);
            }

            return;
         }
         case 25: {
            r7.b_2 sender = (r7.b_2)this.target;
            CountDownLatch latch = (CountDownLatch)this.argument;
            a3.f_2<n7.a0_2> transport = sender.g;
            a3.d_2 priority = a3.d_2.HIGHEST;
            // If transport is not a d3.t_2, IllegalArgumentException is thrown and the latch is
            // never counted down.
            if (!(transport instanceof d3.t_2)) {
               throw new IllegalArgumentException("Expected instance of TransportImpl.");
            }

            // Builds a context at HIGHEST priority and passes it, with 1, to v_2.a().d.a. The
            // latch opens only after that call returns.
            d3.r_2 context = ((d3.t_2)transport).a.e(priority);
            v_2.a().d.a(context, 1);
            latch.countDown();
            return;
         }
         case 26: {
            l8.i_2 receiver = (l8.i_2)this.target;
            Intent intent = (Intent)this.argument;
            receiver.a(intent);
            return;
         }
         case 27: {
            com.google.firebase.messaging.f_2 source = (com.google.firebase.messaging.f_2)this.target;
            TaskCompletionSource completion = (TaskCompletionSource)this.argument;
            Objects.requireNonNull(source);

            try {
               // An exception from source.c() completes the TaskCompletionSource with failure
               // rather than propagating.
               completion.setResult(source.c());
            } catch (Exception error) {
               completion.setException(error);
            }

            return;
         }
         case 28: {
            Runnable task = (Runnable)this.target;
            CountDownLatch latch = (CountDownLatch)this.argument;
            // If task throws, z.a_2 is never run for the latch.
            task.run();
            new z.a_2(latch).run();
            return;
         }
         default: {
            // Kind 29 is the only constructor code without its own case, so it is handled here.
            LevelPlayNativeAd ad = (LevelPlayNativeAd)this.target;
            IronSourceError error = (IronSourceError)this.argument;
            LevelPlayNativeAd.b(ad, error);
            return;
         }
      }
   }

   public TaskRunnable(i_2.e_2 target, Typeface argument) {
      this.kind = 0;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(com.applovin.exoplayer2.b.g_2.a_2 target, String argument) {
      this.kind = 1;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(w_2 target, w_2.b_2 argument) {
      this.kind = 2;
      this.target = target;
      this.argument = argument;
   }

   /**
    * Kinds 3 to 5 share this target type and are chosen by the static type of the argument.
    */
   public TaskRunnable(com.applovin.exoplayer2.m.n_2.a_2 target, String argument) {
      this.kind = 3;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(com.applovin.exoplayer2.m.n_2.a_2 target, Exception argument) {
      this.kind = 4;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(com.applovin.exoplayer2.m.n_2.a_2 target, com.applovin.exoplayer2.m.o_2 argument) {
      this.kind = 5;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(StartCallback target, StartError argument) {
      this.kind = 6;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(JobInfoSchedulerService target, JobParameters argument) {
      this.kind = 7;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(y_2 target, c0_2.d_2 argument) {
      this.kind = 8;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(c0_2 target, z0_2 argument) {
      this.kind = 9;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(q3.k_2.a_2 target, String argument) {
      this.kind = 10;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(AudioTrack target, f5.g_2 argument) {
      this.kind = 11;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(com.google.android.exoplayer2.drm.b_2.e_2 target, o3.f0_2 argument) {
      this.kind = 12;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(com.google.android.exoplayer2.offline.c_2.b_2 target, com.google.android.exoplayer2.offline.c_2 argument) {
      this.kind = 13;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(z_2 target, x_2 argument) {
      this.kind = 14;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(t_2 target, t_2.b_2 argument) {
      this.kind = 16;
      this.target = target;
      this.argument = argument;
   }

   /**
    * Kinds 17 to 19 differ only in argument type, so passing a bare null argument would be
    * ambiguous and would not compile.
    */
   public TaskRunnable(com.google.android.exoplayer2.video.e_2.a_2 target, g5.i_2 argument) {
      this.kind = 17;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(com.google.android.exoplayer2.video.e_2.a_2 target, String argument) {
      this.kind = 18;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(com.google.android.exoplayer2.video.e_2.a_2 target, Exception argument) {
      this.kind = 19;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(r_2 target, f8.b_2 argument) {
      this.kind = 20;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(f7.p_2 target, f8.b_2 argument) {
      this.kind = 21;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(Map.Entry target, c8.a_2 argument) {
      this.kind = 22;
      this.target = target;
      this.argument = argument;
   }

   /**
    * The task passed here runs inside case 23 after thread setup, not directly.
    */
   public TaskRunnable(com.google.firebase.concurrent.a_2 target, Runnable argument) {
      this.kind = 23;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(Callable target, com.google.firebase.concurrent.c_2.b_2 argument) {
      this.kind = 24;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(r7.b_2 target, CountDownLatch argument) {
      this.kind = 25;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(l8.i_2 target, Intent argument) {
      this.kind = 26;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(com.google.firebase.messaging.f_2 target, TaskCompletionSource argument) {
      this.kind = 27;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(Runnable target, CountDownLatch argument) {
      this.kind = 28;
      this.target = target;
      this.argument = argument;
   }

   public TaskRunnable(LevelPlayNativeAd target, IronSourceError argument) {
      this.kind = 29;
      this.target = target;
      this.argument = argument;
   }
}
