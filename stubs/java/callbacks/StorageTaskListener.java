// Stand-in for Play Core's listener that hands the synced pack states to the pack storage.
package callbacks;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.util.Map;

import tasks.SuccessListener;

public class StorageTaskListener implements SuccessListener<Map<String, Long>> {
    private final AssetPackStorage storage;

    public StorageTaskListener(AssetPackStorage storage) {
        this.storage = storage;
    }

    @Override
    public void onSuccess(Map<String, Long> packVersions) {
        storage.syncedPacks = packVersions;
    }
}
