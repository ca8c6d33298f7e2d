/*
 * Turns asset pack activity on or off through its PackExtractor, locking on that object, and when
 * activity starts without an existing registration it hands a DispatchRunnable to an executor
 * obtained from a lazy handle.
 */
package assetpacks;

import android.os.Handler;
import android.os.Looper;

import billing.DispatchRunnable;
import billing.Logger;

import java.util.concurrent.Executor;

public final class AssetPackManager {

  public static final Logger logger = new Logger("AssetPackManager", 1);
  public final com.google.android.play.core.assetpacks.b_2 assetPackService;
  public final core.LazyInstance locationProvider;
  public final PackExtractor stateManager;
 
  public final core.LazyInstance executorProvider;

  public AssetPackManager(com.google.android.play.core.assetpacks.b_2 assetPackService, core.LazyInstance locationProvider, final PackExtractor stateManager, final support.PackSupport packSupport, final AssetPackConfig assetPackConfig, PackState packState, PackSettings packSettings, core.LazyInstance executorProvider, common.PackComponent packComponent, com.google.android.play.core.assetpacks.j_2 packHelper) {
    new Handler(Looper.getMainLooper());
    this.assetPackService = assetPackService;
    this.locationProvider = locationProvider;
    this.stateManager = stateManager;
    this.executorProvider = executorProvider;
  }

  /**
   * Registration is sampled before refresh() so the check reflects the state before this call; the
   * runnable is queued only when turning active with no prior registration, so activating again
   * while a registration exists queues nothing.
   */
  public final void setActive(final boolean active) {
    boolean wasRegistered;
    synchronized (stateManager) {
      wasRegistered = stateManager.registration != null;
    }
    synchronized (stateManager) {
      stateManager.active = active;
      stateManager.refresh();
    }
    if (active && !wasRegistered) {
      ((Executor) this.executorProvider.provide()).execute(new DispatchRunnable(this));    }
  }

}
