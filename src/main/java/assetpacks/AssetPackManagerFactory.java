/*
 * Dependency factory that builds a new AssetPackManager from ten stored providers each time
 * provide() is called. Eight providers are resolved immediately and their results cast to the
 * expected types, while the location and executor providers are wrapped with LazyInstances.of
 * rather than resolved here. The constructor only stores the providers.
 */
package assetpacks;

public final class AssetPackManagerFactory implements core.InstanceProvider {
  public final core.InstanceProvider serviceProvider;
  public final core.InstanceProvider locationProvider;
  public final core.InstanceProvider extractorProvider;
  public final core.InstanceProvider supportProvider;
  public final core.InstanceProvider configProvider;
  public final core.InstanceProvider stateProvider;
  public final core.InstanceProvider settingsProvider;
  public final core.InstanceProvider executorProvider;
  public final core.InstanceProvider componentProvider;
  public final core.InstanceProvider helperProvider;
  public AssetPackManagerFactory(core.InstanceProvider serviceProvider, core.InstanceProvider locationProvider, core.InstanceProvider extractorProvider, core.InstanceProvider supportProvider, core.InstanceProvider configProvider, core.InstanceProvider stateProvider, core.InstanceProvider settingsProvider, core.InstanceProvider executorProvider, core.InstanceProvider componentProvider, core.InstanceProvider helperProvider) {
    this.serviceProvider = serviceProvider;
    this.locationProvider = locationProvider;
    this.extractorProvider = extractorProvider;
    this.supportProvider = supportProvider;
    this.configProvider = configProvider;
    this.stateProvider = stateProvider;
    this.settingsProvider = settingsProvider;
    this.executorProvider = executorProvider;
    this.componentProvider = componentProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public final Object provide() {
    com.google.android.play.core.assetpacks.b_2 service = (com.google.android.play.core.assetpacks.b_2) serviceProvider.provide();
    // Not resolved now; the manager keeps it as a lazy handle.
    core.LazyInstance locationLazy = core.LazyInstances.of(locationProvider);
    PackExtractor extractor = (PackExtractor) extractorProvider.provide();
    support.PackSupport packSupport = (support.PackSupport) supportProvider.provide();
    AssetPackConfig config = (AssetPackConfig) configProvider.provide();
    PackState state = (PackState) stateProvider.provide();
    PackSettings settings = (PackSettings) settingsProvider.provide();
    core.LazyInstance executorLazy = core.LazyInstances.of(executorProvider);
    common.PackComponent component = (common.PackComponent) componentProvider.provide();
    com.google.android.play.core.assetpacks.j_2 packHelper = (com.google.android.play.core.assetpacks.j_2) helperProvider.provide();
    return new AssetPackManager(service, locationLazy, extractor, packSupport, config, state, settings, executorLazy, component, packHelper);
  }
}
