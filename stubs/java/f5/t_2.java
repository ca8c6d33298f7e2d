// Stand-in for ExoPlayer's network type observer (renamed by the shrinker): c is the current network type.
package f5;

public class t_2 {
    public interface b_2 {
        void onNetworkTypeChanged(int networkType);
    }

    private final int networkType;

    public t_2(int networkType) {
        this.networkType = networkType;
    }

    public int c() {
        return networkType;
    }
}
