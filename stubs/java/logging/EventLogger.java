// Stand-in for the billing library's event logger: writes each result to the log.
package logging;

import android.util.Log;

import billing.BillingResult;

public class EventLogger {
    public static void logResult(int reason, int operation, BillingResult result) {
        Log.i("BillingEvents", "reason " + reason + " operation " + operation + " " + result);
    }
}
