// Stand-in for AppLovin's ExoPlayer UI controller (renamed by the shrinker): a hides it.
package com.applovin.exoplayer2.ui;

public class d_2 {
    public boolean visible = true;

    public static void a(d_2 controller) {
        controller.visible = false;
    }
}
