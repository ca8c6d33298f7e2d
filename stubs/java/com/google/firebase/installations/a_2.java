// Stand-in for Firebase Installations (renamed by the shrinker): b refreshes the installation, forced or not.
package com.google.firebase.installations;

public class a_2 {
    public int refreshes;
    public boolean lastForced;

    public void b(boolean forceRefresh) {
        refreshes++;
        lastForced = forceRefresh;
    }
}
