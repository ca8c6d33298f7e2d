/*
 * Holds the nine parts of the asset pack service in final fields that the constructor sets once.
 * It has no behaviour of its own, and other code reads the parts straight from the fields.
 */
package assetpacks;

/**
 * The asset pack service as ProviderFactory builds it from its parts.
 */
public final class AssetPackService {
  public final AssetPackConfig config;
  public final core.LazyInstance lazyProvider;
  public final PackStorage storage;
  public final PackListener listener;
  public final PackExecutor executor;
  public final PackHandler handler;
  public final PackActivator activator;
  public final PackFallback fallback;
  public final PackLocator locator;

  /**
   * Each argument is stored as given, with no null checks.
   */
  public AssetPackService(AssetPackConfig config, core.LazyInstance lazyProvider, PackStorage storage, PackListener listener,
      PackExecutor executor, PackHandler handler, PackActivator activator, PackFallback fallback, PackLocator locator) {
    this.config = config;
    this.lazyProvider = lazyProvider;
    this.storage = storage;
    this.listener = listener;
    this.executor = executor;
    this.handler = handler;
    this.activator = activator;
    this.fallback = fallback;
    this.locator = locator;
  }
}
