/*
 * Checks that calls made through the custom tabs service proxy reach a local stub with their
 * arguments intact, and that the proxy returns the stub's answers. The stub logs every call and
 * answers by a simple rule, so each assertion pairs an input with an expected true or false. The
 * logged lines show how nulls, extras and bundle lists crossed over.
 */
package customtabs;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsServiceTest {
    /** A service that records what reaches it and answers with its own rules. */
    static class RecordingService extends CustomTabsService.CustomTabsServiceStub {
        /**
         * Extras are logged by their "k" value and the other bundles by count, so a null stays
         * visible as the text null.
         */
        final List<String> calls = new ArrayList<>();

        public boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> others) {
            calls.add("mayLaunchUrl " + (callback != null) + " " + url + " " + (extras == null ? null : extras.getString("k")) + " " + (others == null ? "null" : others.size()));
            return url != null;
        }

        public boolean newSession(CustomTabsCallback callback) {
            calls.add("newSession " + (callback != null));
            return callback != null;
        }

        public boolean warmup(long flags) {
            calls.add("warmup " + flags);
            return flags == 0;
        }
    }

    @Test
    public void proxyCallsReachTheStubAndReadItsAnswer() throws Exception {
        RecordingService service = new RecordingService();
        // The proxy wraps the stub directly, so each call goes through the proxy's code path to
        // the stub within the same process.
        CustomTabsService proxy = new CustomTabsService.CustomTabsServiceStub.CustomTabsServiceProxy(service);
        CustomTabsCallback callback = new CustomTabsCallback.CustomTabsCallbackStub();
        Bundle extras = new Bundle();
        extras.putString("k", "v");

        // warmup answers true only for flags 0, newSession only for a non-null callback, and
        // mayLaunchUrl only for a non-null URL.
        assertTrue(proxy.warmup(0));
        assertFalse(proxy.warmup(5));
        assertTrue(proxy.newSession(callback));
        assertFalse(proxy.newSession(null));
        assertTrue(proxy.mayLaunchUrl(callback, Uri.parse("https://example.com"), extras, List.of(new Bundle())));
        // A null callback, URL and list must arrive as nulls rather than as empty values.
        assertFalse(proxy.mayLaunchUrl(null, null, extras, null));
        assertTrue(proxy.mayLaunchUrl(callback, Uri.parse("https://example.com"), null, null));
        assertEquals(List.of("warmup 0", "warmup 5", "newSession true", "newSession false",
                "mayLaunchUrl true https://example.com v 1", "mayLaunchUrl false null v null",
                "mayLaunchUrl true https://example.com null null"), service.calls);
        // asBinder hands back the stub itself.
        assertSame(service, proxy.asBinder());
    }
}
