package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdRequest;

/**
 * A mediation adapter that ralnevo_Admob keeps in its adapters list: it may change every ad
 * request (type is one of the AD_TYPE_* constants) and gets the tracking flag and the lifecycle
 * calls.
 */
public interface IAdmobAdapter {
    /**
     * Adapters change the builder in place rather than returning a new one.
     */
    void configureAdRequest(AdRequest.Builder builder, int type);
    void setTrackingEnabled(boolean enabled);

    boolean onBackPressed();
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
}
