package org.ralnevo.lib.supersonic_ads_base;

/**
 * A mediation adapter that ralnevo_Supersonic keeps in its adapters list: it gets the consent
 * flag and the lifecycle calls.
 */
public interface ISupersonicAdapter {
    /**
     * Receives the consent flag that ralnevo_Supersonic passes on.
     */
    void setConsent(boolean enabled);

    void onStart();
    void onResume();
    void onPause();
    void onStop();
}
