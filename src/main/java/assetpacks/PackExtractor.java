/*
 * Keeps at most one receiver for pack session updates registered, following the active flag. The
 * receiver only logs each update's extras.
 */
package assetpacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for pack state updates while active: refresh registers its receiver when active and
 * unregisters it when not.
 */
public final class PackExtractor {
  public static final String ACTION_SESSION_UPDATE = "com.google.android.play.core.assetpacks.receiver.ACTION_SESSION_UPDATE";

  public final Context context;
  public final AssetPackConfig config;
  public final AssetPackService service;
  public BroadcastReceiver registration;
  public boolean active;

  /**
   * Only the context, config and service are kept; the other arguments are not stored.
   */
  public PackExtractor(Context context, AssetPackConfig config, AssetPackService service, core.LazyInstance stateProvider,
      PackState state, PackSettings settings, core.LazyInstance handlerProvider, core.LazyInstance fallbackProvider,
      com.google.android.play.core.assetpacks.j_2 packHelper) {
    this.context = context;
    this.config = config;
    this.service = service;
  }

  /**
   * Compares the flag with whether a receiver is held, then registers or unregisters to match; it
   * does nothing when they already agree. Being synchronized, two threads cannot both see no
   * receiver and register twice. Callers set active first and then call refresh.
   */
  public synchronized void refresh() {
    if (active && registration == null) {
      registration = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          AssetPackManager.logger.log("Pack state update: %s", intent.getExtras());
        }
      };
      context.registerReceiver(registration, new IntentFilter(ACTION_SESSION_UPDATE), Context.RECEIVER_EXPORTED);
    } else if (!active && registration != null) {
      context.unregisterReceiver(registration);
      registration = null;
    }
  }
}
