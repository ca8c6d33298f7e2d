package assetpacks;

/**
 * Activates packs in the storage, with the manager that it gets lazily.
 */
public final class PackActivator {
  public final com.google.android.play.core.assetpacks.b_2 storage;
  public final core.LazyInstance managerProvider;

  /**
   * The manager is not resolved here; it comes from managerProvider when first needed.
   */
  public PackActivator(com.google.android.play.core.assetpacks.b_2 storage, core.LazyInstance managerProvider) {
    this.storage = storage;
    this.managerProvider = managerProvider;
  }
}
