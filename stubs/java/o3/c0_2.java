// Stand-in for ExoPlayer's internal player (renamed by the shrinker): b delivers a message to its target; d_2 is one playback info update.
package o3;

import java.util.ArrayList;
import java.util.List;

public class c0_2 {
    public interface Target {
        void handleMessage(z0_2 message) throws n_2;
    }

    private final Target target;

    public c0_2(Target target) {
        this.target = target;
    }

    public void b(z0_2 message) throws n_2 {
        target.handleMessage(message);
    }

    public static class d_2 {
        public w0_2 b;
        public int c;
        public boolean d;
        public int e;
        public boolean f;
        public int g;

        public d_2(w0_2 info, int operationAcks) {
            b = info;
            c = operationAcks;
        }
    }
}
