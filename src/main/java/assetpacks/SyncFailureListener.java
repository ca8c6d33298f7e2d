/*
 * Shared failure callback that logs the exception, formatted with %s, through AssetPackManager's
 * static logger.
 */
package assetpacks;

public final class SyncFailureListener implements tasks.FailureListener {

  public static final SyncFailureListener INSTANCE = new SyncFailureListener();

  @Override
  public final void onFailure(Exception exc) {
    AssetPackManager.logger.log(String.format("Could not sync active asset packs. %s", exc));
  }
}
