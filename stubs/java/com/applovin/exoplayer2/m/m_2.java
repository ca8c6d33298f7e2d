// Stand-in for AppLovin's ExoPlayer video frame release helper (renamed by the shrinker): a takes the display's refresh rate; b_2.a_2 is the display listener.
package com.applovin.exoplayer2.m;

import android.view.Display;

public class m_2 {
    public float refreshRate = -1;

    public static void a(m_2 helper, Display display) {
        helper.refreshRate = display == null ? -1 : display.getRefreshRate();
    }

    public static class b_2 {
        public interface a_2 {
            void onDefaultDisplayChanged(Display display);
        }
    }
}
