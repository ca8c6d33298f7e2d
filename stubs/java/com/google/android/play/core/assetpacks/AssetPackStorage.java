// Stand-in for Play Core's asset pack storage: packs live in the app's files under
// assetpacks/<pack>/<app version>/<pack version>/.
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import billing.Logger;

public class AssetPackStorage {
    public static final Logger LOGGER = new Logger("AssetPackStorage", 0);

    /** The installed version of the app. */
    public static class AppVersion {
        private final Context context;

        AppVersion(Context context) {
            this.context = context;
        }

        public long getVersionCode() {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
        }
    }

    public final AppVersion appVersion;
    private final File root;
    /** The pack versions that the last sync handed over. */
    public Map<String, Long> syncedPacks;

    public AssetPackStorage(Context context) {
        appVersion = new AppVersion(context);
        root = new File(context.getFilesDir(), "assetpacks");
    }

    /** Each pack's directory. */
    public ArrayList<File> getPackDirectories() {
        ArrayList<File> packs = new ArrayList<>();
        File[] files = root.listFiles();
        if (files != null)
            for (File file : files)
                if (file.isDirectory())
                    packs.add(file);
        return packs;
    }

    /** The highest numbered subdirectory, or -1 without one. */
    public static long getLatestVersion(File directory, boolean unused) {
        long latest = -1;
        File[] files = directory.listFiles();
        if (files != null)
            for (File file : files)
                if (file.isDirectory() && file.getName().matches("\\d+"))
                    latest = Math.max(latest, Long.parseLong(file.getName()));
        return latest;
    }

    /** Deletes every numbered subdirectory but the highest. */
    public static void cleanDirectory(File directory) {
        long latest = getLatestVersion(directory, false);
        File[] files = directory.listFiles();
        if (files != null)
            for (File file : files)
                if (file.isDirectory() && file.getName().matches("\\d+") && Long.parseLong(file.getName()) != latest)
                    delete(file);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }

    private File currentVersionDir(String packName) {
        return new File(new File(root, packName), String.valueOf(appVersion.getVersionCode()));
    }

    /** The latest pack version's directory for this app version, or null. */
    public String getPackPath(String packName) {
        File versionDir = currentVersionDir(packName);
        long packVersion = getLatestVersion(versionDir, false);
        return packVersion < 0 ? null : new File(versionDir, String.valueOf(packVersion)).getPath();
    }

    /** The installed pack version. */
    public Long getPackInfo(String packName) {
        return getLatestVersion(currentVersionDir(packName), false);
    }
}
