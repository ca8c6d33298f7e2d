/*
 * Receives the SDK's purchase validation results; both success and failure callbacks do nothing.
 */
package org.ralnevo.lib.appsflyer;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;

class ralnevo_AppsFlyerIAPValidationListener implements AppsFlyerInAppPurchaseValidatorListener
{
    public ralnevo_AppsFlyerIAPValidationListener()
    {
    }

    public void onValidateInApp()
    {
    }

    public void onValidateInAppFailure(String error)
    {
    }
}
