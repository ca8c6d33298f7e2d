// Stand-in for ExoPlayer's default track selector (renamed by the shrinker): its parameters d_2 and the track infos g_2 (text) and i_2 (video).
package b5;

public class e_2 {
    /** Viewport width k, height l, and whether the orientation may change m. */
    public static class d_2 {
        public final int k;
        public final int l;
        public final boolean m;

        public d_2(int viewportWidth, int viewportHeight, boolean orientationMayChange) {
            k = viewportWidth;
            l = viewportHeight;
            m = orientationMayChange;
        }
    }

    public static class TrackInfo {
        public final int rendererIndex;
        public final p4.k0_2 group;
        public final int trackIndex;

        TrackInfo(int rendererIndex, p4.k0_2 group, int trackIndex) {
            this.rendererIndex = rendererIndex;
            this.group = group;
            this.trackIndex = trackIndex;
        }
    }

    public static class g_2 extends TrackInfo {
        public final String preferredLanguage;

        /**
         * The parameters and support are dropped here, while ExoPlayer scores the track from them.
         */
        public g_2(int rendererIndex, p4.k0_2 group, int trackIndex, d_2 parameters, int support, String preferredLanguage) {
            super(rendererIndex, group, trackIndex);
            this.preferredLanguage = preferredLanguage;
        }
    }

    public static class i_2 extends TrackInfo {
        public final boolean isWithinMaxSize;

        public i_2(int rendererIndex, p4.k0_2 group, int trackIndex, d_2 parameters, int support, int mixedSupport, boolean isWithinMaxSize) {
            super(rendererIndex, group, trackIndex);
            this.isWithinMaxSize = isWithinMaxSize;
        }
    }

    public static class h_2 {
        public interface a_2 {
            java.util.List a(int rendererIndex, p4.k0_2 group, int[] support);
        }
    }
}
