// Stand-in for a latch releasing runnable (renamed by the shrinker).
package z;

import java.util.concurrent.CountDownLatch;

public class a_2 implements Runnable {
    private final CountDownLatch latch;

    public a_2(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void run() {
        latch.countDown();
    }
}
