/*
 * Checks the billing client's task classes against a recording fake of the billing service
 * interface. The fake is put straight into the client's service field, so no binding takes place.
 * The details test traces how a SKU list is split into batches and reported to the listener once,
 * and how an error answer ends the loop. The buy-intent test checks which arguments reach the
 * service. The dispatch test checks what each listener kind receives from DispatchRunnable and how
 * running a connection resets the client.
 */
package billing;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zze;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingTasksTest {
    /** A billing service that answers each details batch and records the calls. */
    static class RecordingService implements zze {
        /**
         * Each call is logged as one space-separated string, so a single equality check covers the
         * method, API version, package and sizes.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * When set, this is what both the buy and details calls return; left null, the details
         * call builds its own answer.
         */
        Bundle answer;

        public int zza(int v, String p, String t) { return 0; }
        public int zzb(int v, String p, String token) { return 0; }
        public Bundle zzg(int v, String p, String sku, String type, String payload, Bundle extras) {
            // Logging the extras' "k" value shows that the extras bundle itself reached the
            // service.
            calls.add("buy " + v + " " + p + " " + sku + " " + type + " " + extras.getString("k"));
            return answer;
        }
        public Bundle zzh(int v, String p, String sku, String type, String payload) { return null; }
        public Bundle zzi(int v, String p, String type, String token, Bundle extras) { return null; }
        /**
         * Delegates to zzl with null extras, so either details entry point logs the same line.
         */
        public Bundle zzk(int v, String p, String type, Bundle skus) { return zzl(v, p, type, skus, null); }
        public Bundle zzl(int v, String p, String type, Bundle skus, Bundle extras) {
            ArrayList<String> ids = skus.getStringArrayList("ITEM_ID_LIST");
            // The logged size is the batch size, which lets the test see the batches: 45 ids give
            // 20, 20 and 5.
            calls.add("details " + v + " " + ids.size());
            ArrayList<String> details = new ArrayList<>();
            // Builds one JSON detail per requested id, echoing its id and type, so a batch of 20
            // yields 20 details.
            for (String id : ids)
                details.add("{\"productId\":\"" + id + "\",\"type\":\"" + type + "\"}");
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("DETAILS_LIST", details);
            // A preset answer takes precedence, which lets a test inject an error bundle in place
            // of the echoed details.
            return answer != null ? answer : bundle;
        }
    }

    private static BillingServiceImpl client(RecordingService service) {
        // Builds the client with a no-op purchases listener and the Robolectric application.
        // Setting the service field afterwards gives it the fake to call without any binding.
        BillingServiceImpl client = new BillingServiceImpl(true, RuntimeEnvironment.getApplication(), (r, p) -> { }, null);
        client.service = service;
        return client;
    }

    @Test
    public void skuDetailsAreQueriedInBatchesOfTwentyAndReportedOnce() {
        RecordingService service = new RecordingService();
        BillingServiceImpl client = client(service);
        // With hasExtendedApi true the logged version is 10. The listener is expected to fire
        // once, with response 0 and all 45 details.
        client.hasExtendedApi = true;
        List<SkuItem> items = new ArrayList<>();
        for (int i = 0; i < 45; i++)
            items.add(new SkuItem("sku" + i));
        List<String> reports = new ArrayList<>();
        new SkuDetailsQueryTask(client, "inapp", items, (result, list) -> reports.add(result.responseCode + " " + list.size())).call();
        assertEquals(List.of("details 10 20", "details 10 20", "details 10 5"), service.calls);
        assertEquals(List.of("0 45"), reports);

        // Without the extended API the logged version is 3. The preset answer carries
        // RESPONSE_CODE 3, so the first batch fails, no second batch is sent, and the listener
        // gets 3 with an empty list.
        client.hasExtendedApi = false;
        Bundle error = new Bundle();
        error.putInt("RESPONSE_CODE", 3);
        service.answer = error;
        service.calls.clear();
        reports.clear();
        new SkuDetailsQueryTask(client, "inapp", items, (result, list) -> reports.add(result.responseCode + " " + list)).call();
        assertEquals(List.of("details 3 20"), service.calls);
        assertEquals(List.of("3 []"), reports);
    }

    @Test
    public void getBuyIntentAsksTheServiceForThisApp() throws Exception {
        RecordingService service = new RecordingService();
        service.answer = new Bundle();
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // Version 9, the SKU, the type and the extras pass through unchanged, and the package is
        // the app's own. The service's bundle is returned as the same object.
        Object bundle = new GetBuyIntentTask(client(service), 9, "sku.gems", "inapp", new FlowParams(), extras).call();
        assertSame(service.answer, bundle);
        assertEquals(List.of("buy 9 " + RuntimeEnvironment.getApplication().getPackageName() + " sku.gems inapp v"), service.calls);
    }

    @Test
    public void dispatchKindsReportTheDefaultResult() {
        List<String> seen = new ArrayList<>();
        // Each listener kind is expected to receive response -3: the purchases listener with an
        // empty list, the SKU details listener with a null list.
        new DispatchRunnable((PurchasesResponseListener) (r, list) -> seen.add("purchases " + r.responseCode + " " + list)).run();
        new DispatchRunnable((SkuDetailsResponseListener) (r, list) -> seen.add("details " + r.responseCode + " " + list)).run();
        RecordingService service = new RecordingService();
        BillingServiceImpl client = client(service);
        // A nonzero state is set so that the reset to 0 below can be observed.
        client.connectionState = 1;
        BillingServiceConnection connection = new BillingServiceConnection(client, new BillingStateListener() {
            public void onBillingSetupFinished(BillingResult r) { seen.add("setup " + r.responseCode); }
            public void onBillingServiceDisconnected() { }
        });
        new DispatchRunnable(connection).run();
        // Runs any work posted to the main looper before the client state and the setup report are
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, client.connectionState);
        assertNull(client.service);
        assertEquals(List.of("purchases -3 []", "details -3 null", "setup -3"), seen);
        // The default result prints its response code by name, followed by its debug message.
        assertEquals("Response Code: SERVICE_TIMEOUT, Debug Message: Timeout communicating with service.", BillingResults.DEFAULT_RESULT.toString());
    }
}
