/*
 * Backs up the app's default shared preferences file and, after a restore, writes a true flag into
 * a separate preference file that isDataRestored reads and resetRestoredState clears. That flag
 * file is not added to the helper, so it is not part of the backup.
 */
package org.cocos2dx.javascript;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * Backs up the app's preferences; a restore sets a flag that the game reads through Helper.
 */
public class AppBackupAgent extends BackupAgentHelper {
    private static final String STATE_PREFS = "backup_state";
    private static final String RESTORED = "data_restored";

    @Override
    public void onCreate() {
        // The package name plus "_preferences" is the file used by PreferenceManager's default
        // shared preferences.
        addHelper("prefs", new SharedPreferencesBackupHelper(this, getPackageName() + "_preferences"));
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
        // The helper restores the preferences before the flag is written.
        super.onRestore(data, appVersionCode, newState);
        getSharedPreferences(STATE_PREFS, Context.MODE_PRIVATE).edit().putBoolean(RESTORED, true).commit();
    }

    public static boolean isDataRestored(Context context) {
        return context.getSharedPreferences(STATE_PREFS, Context.MODE_PRIVATE).getBoolean(RESTORED, false);
    }

    public static void resetRestoredState(Context context) {
        context.getSharedPreferences(STATE_PREFS, Context.MODE_PRIVATE).edit().putBoolean(RESTORED, false).commit();
    }
}
