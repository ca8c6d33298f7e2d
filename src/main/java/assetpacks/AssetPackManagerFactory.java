package assetpacks;

/**
 * Each provide() call constructs a new AssetPackManager from its ten providers.
 */
public final class AssetPackManagerFactory implements core.InstanceProvider {
  public final core.InstanceProvider serviceProvider;
  public final core.InstanceProvider locationProvider;
  public final core.InstanceProvider stateProvider;
  public final core.InstanceProvider extractorProvider;
  public final core.InstanceProvider settingsProvider;
  public final core.InstanceProvider executorProvider;
  public final core.InstanceProvider listenerProvider;
  public final core.InstanceProvider activeProvider;
  public final core.InstanceProvider configProvider;
  public final core.InstanceProvider cacheProvider;
  public AssetPackManagerFactory(core.InstanceProvider serviceProvider, core.InstanceProvider locationProvider, core.InstanceProvider stateProvider, core.InstanceProvider extractorProvider, core.InstanceProvider settingsProvider, core.InstanceProvider executorProvider, core.InstanceProvider listenerProvider, core.InstanceProvider activeProvider, core.InstanceProvider configProvider, core.InstanceProvider cacheProvider) {
    this.serviceProvider = serviceProvider;
    this.locationProvider = locationProvider;
    this.stateProvider = stateProvider;
    this.extractorProvider = extractorProvider;
    this.settingsProvider = settingsProvider;
    this.executorProvider = executorProvider;
    this.listenerProvider = listenerProvider;
    this.activeProvider = activeProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Slot names differ from what they supply. stateProvider gives the PackExtractor and
   * extractorProvider the PackSupport. settingsProvider gives the config and executorProvider the
   * PackState. listenerProvider gives the PackSettings, activeProvider the executor, and
   * configProvider the PackComponent. Keep the wiring by position.
   */
  @Override
  public final Object provide() {
    com.google.android.play.core.assetpacks.b_2 service = (com.google.android.play.core.assetpacks.b_2) serviceProvider.provide();
    // Location and executor are passed unresolved. AssetPackManager.setActive resolves the
    // executor only when it dispatches.
    core.LazyInstance locationLazy = core.LazyInstances.of(locationProvider);
    PackExtractor extractor = (PackExtractor) stateProvider.provide();
    support.PackSupport packSupport = (support.PackSupport) extractorProvider.provide();
    AssetPackConfig config = (AssetPackConfig) settingsProvider.provide();
    PackState state = (PackState) executorProvider.provide();
    PackSettings settings = (PackSettings) listenerProvider.provide();
    core.LazyInstance executorLazy = core.LazyInstances.of(activeProvider);
    common.PackComponent component = (common.PackComponent) configProvider.provide();
    com.google.android.play.core.assetpacks.j_2 packHelper = (com.google.android.play.core.assetpacks.j_2) cacheProvider.provide();
    AssetPackManager manager = new AssetPackManager(service, locationLazy, extractor, packSupport, config, state, settings, executorLazy, component, packHelper);
    return manager;
  }
}
