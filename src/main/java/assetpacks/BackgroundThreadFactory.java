/*
 * Shared thread factory whose every thread is named AssetPackBackgroundExecutor, with other
 * settings left at Thread defaults.
 */
package assetpacks;

import java.util.concurrent.ThreadFactory;

public final class BackgroundThreadFactory implements ThreadFactory {
  public static final BackgroundThreadFactory INSTANCE = new BackgroundThreadFactory();

  @Override
  public final Thread newThread(Runnable runnable) {
    return new Thread(runnable, "AssetPackBackgroundExecutor");
  }
}
