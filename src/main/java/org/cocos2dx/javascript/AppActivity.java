/*
 * Runs the game activity and stores the launching intent's extraParams string for static reads. It
 * adds the plugins to ralnevo and then initializes ralnevo with this activity. It forwards each
 * lifecycle event, activity result and back press to ralnevo. For pause, stop and destroy, ralnevo
 * is called both before and after the superclass method, so plugins get one hook before that step
 * and one after it.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.galdetia.lib.ralnevo_InAppBilling;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.admob.ralnevo_Admob;
import org.ralnevo.lib.admob_test_suite.ralnevo_Admob_Test_Suite;
import org.ralnevo.lib.applovin.ralnevo_Applovin;
import org.ralnevo.lib.appsflyer.ralnevo_AppsFlyer;
import org.ralnevo.lib.network_connection.ralnevo_NetworkConnection;
import org.ralnevo.lib.ralnevo_Crashlytics;
import org.ralnevo.lib.ralnevo_Facebook;
import org.ralnevo.lib.ralnevo_FirebaseAnalytics;
import org.ralnevo.lib.ralnevo_FirebaseDynamicLink;
import org.ralnevo.lib.ralnevo_FirebaseRemoteConfig;
import org.ralnevo.lib.ralnevo_GoogleSignIn;
import org.ralnevo.lib.supersonic.ralnevo_Supersonic;

/**
 * The activity Android starts: registers every plugin with the bridge and forwards the lifecycle.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Static, so it holds the extra of the most recently created instance; it is null before
     * onCreate runs or when the intent has no such extra.
     */
    private static String extraParams;

    public static String getExtraParams() {
        return extraParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate and before any plugin is added.
        extraParams = getIntent().getStringExtra("extraParams");

        // Every plugin is added before init is called with this activity.
        ralnevo.addInvokation(new ralnevo_NetworkConnection());
        ralnevo.addInvokation(new ralnevo_Supersonic());
        ralnevo.addInvokation(new ralnevo_Applovin());
        ralnevo.addInvokation(new ralnevo_Admob());
        // Constructed only; it is not passed to addInvokation.
        new ralnevo_Admob_Test_Suite();
        ralnevo.addInvokation(new ralnevo_AppsFlyer());
        ralnevo.addInvokation(new ralnevo_Facebook());
        ralnevo.addInvokation(new ralnevo_GoogleSignIn());
        ralnevo.addInvokation(new ralnevo_Crashlytics());
        ralnevo.addInvokation(new ralnevo_FirebaseDynamicLink());
        ralnevo.addInvokation(new ralnevo_FirebaseRemoteConfig());
        ralnevo.addInvokation(new ralnevo_FirebaseAnalytics());
        ralnevo.addInvokation(new ralnevo_InAppBilling());
        ralnevo.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ralnevo.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ralnevo.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ralnevo.onResume();
    }

    @Override
    protected void onPause() {
        ralnevo.beforeOnPause();
        super.onPause();
        ralnevo.onPause();
    }

    @Override
    protected void onStop() {
        ralnevo.beforeOnStop();
        super.onStop();
        ralnevo.onStop();
    }

    @Override
    protected void onDestroy() {
        ralnevo.beforeOnDestroy();
        super.onDestroy();
        ralnevo.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ralnevo.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // ralnevo sees the back press before the default handling, which may finish the activity.
        ralnevo.onBackPressed();
        super.onBackPressed();
    }
}
