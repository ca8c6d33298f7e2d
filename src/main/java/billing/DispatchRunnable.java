/*
 * Defers a fixed action to a later run: each constructor records the kind of target it got in
 * dispatchType, and run switches on that value and casts target back. The billing cases hand
 * DEFAULT_RESULT to a purchases or SKU-details listener, or reset a service connection's client
 * before notifying it. The asset-pack cases either clean pack directories and mark outdated
 * versions stale, or scan installed packs, build a task from their info and queue two listeners on
 * it.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import assetpacks.AssetPackLocationImpl;
import assetpacks.AssetPackRegistry;
import assetpacks.AssetPackManager;
import assetpacks.SyncFailureListener;
import callbacks.StorageTaskListener;
import tasks.ExecutorListener;
import tasks.TaskImpl;

public final class DispatchRunnable implements Runnable {
    /**
     * 0 is a purchases listener, 1 a service connection, 2 a SKU-details listener, 3 pack storage
     * and 4 a pack manager.
     */
    public final int dispatchType;
    /**
     * Holds the constructor argument, whose type is known only through dispatchType.
     */
    public final Object target;

    public DispatchRunnable(PurchasesResponseListener listener) {
        this.dispatchType = 0;
        this.target = listener;
    }

    public DispatchRunnable(SkuDetailsResponseListener listener) {
        this.dispatchType = 2;
        this.target = listener;
    }

    public DispatchRunnable(BillingServiceConnection billingFlowTask) {
        this.dispatchType = 1;
        this.target = billingFlowTask;
    }

    public DispatchRunnable(AssetPackStorage assetPackService) {
        this.dispatchType = 3;
        this.target = assetPackService;
    }

    /**
     * @noinspection NullableProblems
     */
    
    public DispatchRunnable(AssetPackManager assetPackManager) {
        this.dispatchType = 4;
        this.target = assetPackManager;
    }

    /**
     * @noinspection NullableProblems
     */
    @Override
    public final void run() {

        // Every case casts target to the type its constructor stored; an unknown type falls into
        // default and is cast to AssetPackManager.
        switch (this.dispatchType) {
            case 0:
                ((PurchasesResponseListener)this.target).onQueryPurchasesResponse(BillingResults.DEFAULT_RESULT, zzu.zzk());
                return;

            case 1:
                BillingServiceConnection billingFlowTask = (BillingServiceConnection) this.target;
                // The connection state and service are cleared before notifyResult, so anything
                // that call triggers already sees state 0 and a null service.
                billingFlowTask.client.connectionState = 0;
                billingFlowTask.client.service = null;

                billingFlowTask.notifyResult(BillingResults.DEFAULT_RESULT);
                return;


            // The listener gets DEFAULT_RESULT with a null details list, so it must cope with
            // null.
            case 2:
                ((SkuDetailsResponseListener)this.target).onSkuDetailsResponse(BillingResults.DEFAULT_RESULT, null);
                return;
            case 3:
                AssetPackStorage assetPackService = (AssetPackStorage) this.target;
                for (File file : assetPackService.getPackDirectories()) {
                    // listFiles returns null when the entry is not a directory or cannot be read,
                    // and such entries are skipped.
                    if (file.listFiles() != null) {
                        AssetPackStorage.cleanDirectory(file);
                        long latestVersion = AssetPackStorage.getLatestVersion(file, false);
                        // If getLatestVersion gives 11 while the app version code is 12, an empty
                        // file/11/stale.tmp is created; a failed write is only logged.
                        if (assetPackService.appVersion.getVersionCode() != latestVersion) {
                            File versionDir = new File(file, String.valueOf(latestVersion));
                            File staleMarker = new File(versionDir, "stale.tmp");
                            try {
                                staleMarker.createNewFile();
                            } catch (IOException unused) {
                                AssetPackStorage.LOGGER.log("Could not write staleness marker.");
                            }
                        }
                        for (File child : file.listFiles()) {
                            AssetPackStorage.cleanDirectory(child);


                        }
                    }
                }
                return;
            default:
                AssetPackManager assetPackManager = (AssetPackManager) this.target;

                AssetPackRegistry assetPackRegistry = (AssetPackRegistry) assetPackManager.locationProvider.get();

                AssetPackStorage storage = assetPackManager.assetPackService;

                // Throws NullPointerException before any scan if the manager has no storage.
                Objects.requireNonNull(storage);


                HashMap packInfos = new HashMap();
                HashMap packLocations = new HashMap();
                // An IOException, such as one from getCanonicalPath, ends the scan of the
                // remaining directories, but locations found so far are kept.
                try {
                    for (File file : storage.getPackDirectories()) {

                        String packPath = storage.getPackPath(file.getName());

                        AssetPackLocationImpl assetPackLocation = null;
                        // A pack counts only if it has a path and that path holds an assets
                        // directory; with packs a (no path) and b (path with assets), only b gets
                        // a location, with type 0 and the canonical assets path.
                        if (packPath != null) {
                            File assetsDir = new File(packPath, "assets");
                            if (!assetsDir.isDirectory()) {
                                AssetPackStorage.LOGGER.log("Failed to find assets directory: %s", new Object[]{assetsDir});
                            } else {
                                assetPackLocation = new AssetPackLocationImpl(0, packPath, assetsDir.getCanonicalPath());
                            }
                        }
                        if (assetPackLocation != null) {
                            packLocations.put(file.getName(), assetPackLocation);
                        }

                    }

                } catch (IOException e) {
                    AssetPackStorage.LOGGER.log("Could not process directory while scanning installed packs: %s", e);

                }

                // Pack info is read only for packs that got a location, so both maps end up with
                // the same keys.
                for (String packName : (Set<String>) packLocations.keySet()) {
                    packInfos.put(packName, storage.getPackInfo(packName));
                }

                TaskImpl task = assetPackRegistry.createTask(packInfos);
                Executor executor = (Executor) assetPackManager.executorProvider.get();

                StorageTaskListener storageListener = new StorageTaskListener(storage);
                // Each listener runs on its own executor taken from executorProvider, and
                // notifyListeners is called right after each add; the storage listener is queued
                // before the failure listener.
                task.listenerQueue.add(new ExecutorListener(executor, storageListener));
                task.notifyListeners();
                Executor failureExecutor = (Executor) assetPackManager.executorProvider.get();
                task.listenerQueue.add(new ExecutorListener(failureExecutor, SyncFailureListener.INSTANCE));
                task.notifyListeners();
                return;
        }


    }


}
