/*
 * Robolectric tests for asset pack storage and the helpers around it. Some tests lay out pack
 * folders as name/number/number under the app's files directory. They then run DispatchRunnable on
 * a manager or storage, or call setActive, and check what the registry and the file system hold
 * afterwards. Other tests build objects through the index-based factories and check which provider
 * feeds each field. The rest pin small helper rules: clamping, null and sign checks, error
 * domains, hint copying, column lookup, metadata lookup and thread names.
 */
package assetpacks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import billing.DispatchRunnable;

import com.google.android.gms.ads.AdError;
import com.google.android.play.core.assetpacks.b_2;
import com.google.android.play.core.assetpacks.j_2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetPacksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Root of the pack folders the tests create and the storage scans.
     */
    private final File packs = new File(context.getFilesDir(), "assetpacks");

    /**
     * Wraps a fixed value as an InstanceProvider that returns it on every call.
     */
    private static core.InstanceProvider of(Object value) {
        return () -> value;
    }

    /**
     * Only storage, registry and a direct executor are real; the direct executor runs submitted
     * work on the calling thread, so results can be checked right after.
     */
    private AssetPackManager manager(b_2 storage, AssetPackRegistry registry) {
        PackExtractor extractor = new PackExtractor(context, new AssetPackConfig(), null, null, null, null, null, null, new j_2());
        return new AssetPackManager(storage, core.LazyInstances.of(of(registry)), extractor, null, null, null, null,
                core.LazyInstances.of(of((Executor) Runnable::run)), null, null);
    }

    @Test
    public void installedPacksAreScannedAndHandedOn() throws Exception {
        // packA has an assets folder under version 3; packC/1/2 has none.
        assertTrue(new File(packs, "packA/1/3/assets").mkdirs());
        assertTrue(new File(packs, "packC/1/2").mkdirs());
        b_2 storage = new b_2(context, new PackCache());
        AssetPackRegistry registry = new AssetPackRegistry();
        new DispatchRunnable(manager(storage, registry)).run();
        // Only packA appears, at 3, and storage is handed the very same map.
        assertEquals(Map.of("packA", 3L), registry.packVersions);
        assertSame(registry.packVersions, storage.syncedPacks);
    }

    @Test
    public void cleaningKeepsTheLatestVersionsAndMarksStaleOnes() throws Exception {
        // packA has folders 0 and 1; packB has folder 2 holding 3 and 4.
        assertTrue(new File(packs, "packA/0").mkdirs());
        assertTrue(new File(packs, "packA/1").mkdirs());
        assertTrue(new File(packs, "packB/2/3").mkdirs());
        assertTrue(new File(packs, "packB/2/4").mkdirs());
        new DispatchRunnable(new b_2(context, new PackCache())).run();
        // Only the highest-numbered entry at each level is kept: packA loses 0, and packB/2 loses
        // 3 and keeps 4; packA/1 gets no stale.tmp while packB/2 does.
        assertFalse(new File(packs, "packA/0").exists());
        assertFalse(new File(packs, "packA/1/stale.tmp").exists());
        assertTrue(new File(packs, "packB/2/stale.tmp").exists());
        assertFalse(new File(packs, "packB/2/3").exists());
        assertTrue(new File(packs, "packB/2/4").exists());
    }

    @Test
    public void locationEqualityHashAndText() {
        AssetPackLocationImpl a = new AssetPackLocationImpl(0, "/p", "/p/assets");
        // Equality and hash use all three fields, and two nulls in the same field count as equal.
        assertEquals(a, new AssetPackLocationImpl(0, "/p", "/p/assets"));
        assertEquals(a.hashCode(), new AssetPackLocationImpl(0, "/p", "/p/assets").hashCode());
        assertNotEquals(a, new AssetPackLocationImpl(0, "/p", "/q"));
        assertNotEquals(a, new AssetPackLocationImpl(0, null, "/p/assets"));
        assertEquals(new AssetPackLocationImpl(0, null, null), new AssetPackLocationImpl(0, null, null));
        // toString lists the fields in constructor order.
        assertEquals("AssetPackLocation{packStorageMethod=0, path=/p, assetsPath=/p/assets}", a.toString());
    }

    @Test
    public void setActiveRegistersAndSyncsOnce() throws Exception {
        assertTrue(new File(packs, "packA/1/5/assets").mkdirs());
        b_2 storage = new b_2(context, new PackCache());
        AssetPackRegistry registry = new AssetPackRegistry();
        AssetPackManager manager = manager(storage, registry);
        // The first activation registers and runs the scan, so the registry sees packA at 5.
        manager.setActive(true);
        assertNotNull(manager.stateManager.registration);
        assertEquals(Map.of("packA", 5L), registry.packVersions);
        // Cleared so the next call can show whether it scans again; it stays null, so a repeated
        // true call does not rescan.
        registry.packVersions = null;
        manager.setActive(true);
        assertNull(registry.packVersions);
        // Deactivating drops the registration.
        manager.setActive(false);
        assertNull(manager.stateManager.registration);
    }

    @Test
    public void factoriesBuildFromTheirProviders() {
        ContextHolder holder = new ContextHolder(context);
        PackCache cache = new PackCache();
        // The trailing int picks the product: 0 builds storage around the cache, and 1 an
        // activator keeping storage and a provider for the manager.
        b_2 storage = (b_2) new AssetPackServiceFactory(holder, of(cache), 0).provide();
        assertSame(cache, storage.cache);
        PackActivator activator = (PackActivator) new AssetPackServiceFactory(of(storage), of("manager"), 1).provide();
        assertSame(storage, activator.storage);
        assertEquals("manager", activator.managerProvider.provide());

        AssetPackManager built = (AssetPackManager) new AssetPackManagerFactory(of(storage), of(new AssetPackRegistry()),
                of(new PackExtractor(context, null, null, null, null, null, null, null, null)), of(null), of(null), of(null),
                of(null), of((Executor) Runnable::run), of(null), of(null)).provide();
        assertSame(storage, built.assetPackService);
        // Index 2 hands back the provided manager itself and also sets the extraction service
        // component to disabled until used.
        assertSame(built, new AssetPackServiceFactory(of(built), holder, 2).provide());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED, context.getPackageManager().getComponentEnabledSetting(
                new ComponentName(context, "com.google.android.play.core.assetpacks.AssetPackExtractionService")));

        AssetPackConfig config = new AssetPackConfig();
        // In ProviderFactory, index 0 builds an extractor from the context holder and config, and
        // index 1 a service from config and locator.
        PackExtractor extractor = (PackExtractor) new ProviderFactory(holder, of(config), of(null), of(null), of(null), of(null),
                of(null), of(null), of(null), 0).provide();
        assertSame(context, extractor.context);
        assertSame(config, extractor.config);
        PackLocator locator = new PackLocator();
        AssetPackService service = (AssetPackService) new ProviderFactory(of(config), of(null), of(null), of(null), of(null), of(null),
                of(null), of(null), of(locator), 1).provide();
        assertSame(config, service.config);
        assertSame(locator, service.locator);
        javax.inject.Provider<Object> none = () -> null;
        // Without an index, get() on the nine-provider constructor yields a JobRunner built on the
        // holder's context.
        jobs.JobRunner runner = (jobs.JobRunner) new ProviderFactory(holder, none, none, none, none, none, none, none, none).get();
        assertSame(context, runner.context);
    }

    /**
     * A parent that supplies a hint, which attachHintText finds above the edited view.
     */
    static class HintFrame extends FrameLayout implements widget.HintProvider {
        HintFrame(Context context) { super(context); }
        public CharSequence getHint() { return "Search"; }
    }

    @Test
    public void packUtilsRules() {
        // clampInt takes value, low and high, and returns the nearest bound when the value is out
        // of range.
        assertEquals(5, PackUtils.clampInt(9, 1, 5));
        assertEquals(1, PackUtils.clampInt(-3, 1, 5));
        assertEquals(3, PackUtils.clampInt(3, 1, 5));
        // Zero passes and -1 throws.
        assertEquals(0, PackUtils.checkNonNegative(0));
        assertThrows(IllegalArgumentException.class, () -> PackUtils.checkNonNegative(-1));
        assertEquals("x", PackUtils.checkNotNullWithMessage("x", "m"));
        assertEquals("m", assertThrows(NullPointerException.class, () -> PackUtils.checkNotNullWithMessage(null, "m")).getMessage());
        // Each error factory sets its own domain, and the code is kept as given.
        AdError mediation = PackUtils.createMediationError(101, "bad");
        assertEquals(101, mediation.getCode());
        assertEquals("com.google.ads.mediation.pangle", mediation.getDomain());
        assertEquals("com.pangle.ads", PackUtils.createPangleError(102, "worse").getDomain());

        HintFrame parent = new HintFrame(context);
        View field = new View(context);
        parent.addView(field);
        EditorInfo info = new EditorInfo();
        BaseInputConnection connection = new BaseInputConnection(field, false);
        // The connection comes back unchanged, and the parent's hint is copied into the
        // EditorInfo.
        assertSame(connection, PackUtils.attachHintText(connection, info, field));
        assertEquals("Search", info.hintText);
        EditorInfo orphan = new EditorInfo();
        // A view with no hinting parent leaves hintText null.
        PackUtils.attachHintText(connection, orphan, new View(context));
        assertNull(orphan.hintText);

        // The second column is named with backticks, yet looking up name without them still finds
        // it; an unknown name throws.
        MatrixCursor cursor = new MatrixCursor(new String[] {"id", "`name`"});
        assertEquals(0, PackUtils.getColumnIndexCompat(cursor, "id"));
        assertEquals(1, PackUtils.getColumnIndexCompat(cursor, "name"));
        assertThrows(IllegalArgumentException.class, () -> PackUtils.getColumnIndexCompat(cursor, "missing"));
    }

    @Test
    public void localTestingErrorMappersAndThreadNames() throws Exception {
        // Null until the manifest metadata carries local_testing_dir, then that value is returned.
        assertNull(LocalTestingConfig.getLocalTestingDir(context));
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("local_testing_dir", "local_packs");
        assertEquals("local_packs", LocalTestingConfig.getLocalTestingDir(context));
        // Both mappers return the given code unchanged here.
        assertEquals(-6, NoOpErrorMapper.INSTANCE.mapErrorCode(-6, "x"));
        assertEquals(-2, PassThroughErrorMapper.INSTANCE.mapErrorCode(-2, "y"));
        // Each thread factory gives its threads a fixed name.
        assertEquals("AssetPackBackgroundExecutor", BackgroundThreadFactory.INSTANCE.newThread(() -> { }).getName());
        assertEquals("UpdateListenerExecutor", UpdateListenerThreadFactory.INSTANCE.newThread(() -> { }).getName());
    }
}
