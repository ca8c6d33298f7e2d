// Stand-in for ExoPlayer's condition variable (renamed by the shrinker): e opens it.
package f5;

public class g_2 {
    public boolean open;

    public synchronized void e() {
        open = true;
        notifyAll();
    }
}
