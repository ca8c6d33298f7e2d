package assetpacks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads the local testing directory from the app's manifest metadata. */
public final class LocalTestingConfig {
  public final Context appContext;

  public LocalTestingConfig(Context context) {
    appContext = context;
  }

  /**
   * Returns null when the package is not found, has no metadata, or lacks the key. Without
   * PackageManager.GET_META_DATA, metaData is not filled.
   */
  public static String getLocalTestingDir(Context context) {
    Bundle bundle;
    try {
      bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    } catch (PackageManager.NameNotFoundException unused) {
      return null;
    }
    if (bundle == null) {
      return null;
    }
    return bundle.getString("local_testing_dir");
  }
}
