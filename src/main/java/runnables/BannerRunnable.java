/*
 * Defers a call on a banner callback and its banner: run() passes both fields to one of five
 * static methods of n1_2, chosen by the kind code given to the constructor.
 */
package runnables;

import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.impl.n1_2;

public final class BannerRunnable implements Runnable {
   public final int kind;
   public final BannerCallback callback;
   public final Banner banner;

   public BannerRunnable(BannerCallback callback, Banner banner, int kind) {
      this.kind = kind;
      this.callback = callback;
      this.banner = banner;
   }

   public final void run() {
      // Kinds 0 to 3 map to methods a to d in order; any other value, such as 4 or -1, reaches
      // method e.
      switch (this.kind) {
         case 0:
            n1_2.a(this.callback, this.banner);
            break;
         case 1:
            n1_2.b(this.callback, this.banner);
            break;
         case 2:
            n1_2.c(this.callback, this.banner);
            break;
         case 3:
            n1_2.d(this.callback, this.banner);
            break;
         default:
            n1_2.e(this.callback, this.banner);
      }
   }
}
