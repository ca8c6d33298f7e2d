package org.ralnevo.lib.applovin;

/**
 * A mediation adapter that ralnevo_Applovin keeps in its adapters list: it gets the tracking flag
 * and the lifecycle calls.
 */
public interface IApplovinAdapter {
    /**
     * Receives the tracking flag that ralnevo_Applovin passes on.
     */
    void enableTracking(boolean enable);

    boolean onBackPressed();
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
}
