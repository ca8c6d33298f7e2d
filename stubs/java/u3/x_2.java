// Stand-in for ExoPlayer's seek map (renamed by the shrinker): i is its duration, f whether it can seek; b_2 is the unseekable one.
package u3;

public interface x_2 {
    long i();
    boolean f();

    class b_2 implements x_2 {
        private final long durationUs;
        public final long startPosition;

        public b_2(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            this.startPosition = startPosition;
        }

        @Override
        public long i() {
            return durationUs;
        }

        @Override
        public boolean f() {
            return false;
        }
    }
}
