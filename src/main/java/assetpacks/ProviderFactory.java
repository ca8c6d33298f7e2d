/*
 * Factory that stores nine providers as plain Objects so it can serve two injection styles: get()
 * casts every field to javax.inject.Provider and builds a JobRunner, while provide() casts them to
 * core.InstanceProvider and builds a PackExtractor when mode is 0 or an AssetPackService for any
 * other mode. Field names do not follow their roles; each builder reads the nine fields by
 * position, so callers must pass providers in the order the target constructor expects. Each call
 * creates a new object.
 */
package assetpacks;

public final class ProviderFactory implements core.InstanceProvider, javax.inject.Provider {
  /**
   * Typed as Object so either provider kind fits; the cast at use time checks the kind.
   */
  public final Object contextProvider;
  public final Object configProvider;
  public final Object storageProvider;
  public final Object stateProvider;
  public final Object executorProvider;
  public final Object listenerProvider;
  public final Object handlerProvider;
  public final Object fallbackProvider;
  public final Object cacheProvider;
  /**
   * 0 selects the PackExtractor branch in provide(); other values select the AssetPackService
   * branch.
   */
  public final int mode;
  public ProviderFactory(core.InstanceProvider contextProvider, core.InstanceProvider configProvider, core.InstanceProvider storageProvider, core.InstanceProvider stateProvider, core.InstanceProvider executorProvider, core.InstanceProvider listenerProvider, core.InstanceProvider handlerProvider, core.InstanceProvider fallbackProvider, core.InstanceProvider cacheProvider, int mode) {
    this.mode = mode;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.storageProvider = storageProvider;
    this.stateProvider = stateProvider;
    this.executorProvider = executorProvider;
    this.listenerProvider = listenerProvider;
    this.handlerProvider = handlerProvider;
    this.fallbackProvider = fallbackProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Every field must be a javax.inject.Provider or the cast throws ClassCastException. The handler
   * and fallback slots both supply TimeSource values, so swapping them compiles and runs but
   * changes which time source fills each role.
   */
  @Override
  public Object get() {
    return new jobs.JobRunner((android.content.Context)((javax.inject.Provider)this.contextProvider).get(), (backends.BackendLookup)((javax.inject.Provider)this.configProvider).get(), (store.EventStorage) ((javax.inject.Provider) this.storageProvider).get(), (jobs.JobScheduling) ((javax.inject.Provider) this.stateProvider).get(), (java.util.concurrent.Executor)((javax.inject.Provider)this.executorProvider).get(), (sync.SyncGuard) ((javax.inject.Provider) this.listenerProvider).get(), (time.TimeSource)((javax.inject.Provider)this.handlerProvider).get(), (time.TimeSource)((javax.inject.Provider)this.fallbackProvider).get(), (store.MetricsStorage) ((javax.inject.Provider) this.cacheProvider).get());
  }
  @Override
  public Object provide() {
    switch (this.mode) {
      case 0:
        {
          // The context slot is read as a ContextHolder directly, without calling provide(), so
          // that provider must implement ContextHolder.
          android.content.Context context = ((ContextHolder) contextProvider).getContext();
          AssetPackConfig config = (AssetPackConfig) ((core.InstanceProvider) configProvider).provide();
          AssetPackService service = (AssetPackService) ((core.InstanceProvider) storageProvider).provide();
          // The state, handler and fallback slots are wrapped with LazyInstances.of rather than
          // resolved now; the executor and listener slots supply the PackState and PackSettings.
          core.LazyInstance stateLazy = core.LazyInstances.of((core.InstanceProvider) stateProvider);
          PackState state = (PackState) ((core.InstanceProvider) executorProvider).provide();
          PackSettings settings = (PackSettings) ((core.InstanceProvider) listenerProvider).provide();
          core.LazyInstance handlerLazy = core.LazyInstances.of((core.InstanceProvider) handlerProvider);
          core.LazyInstance fallbackLazy = core.LazyInstances.of((core.InstanceProvider) fallbackProvider);
          com.google.android.play.core.assetpacks.j_2 packHelper = (com.google.android.play.core.assetpacks.j_2) ((core.InstanceProvider) cacheProvider).provide();
          return new PackExtractor(context, config, service, stateLazy, state, settings, handlerLazy, fallbackLazy, packHelper);
        }
      default:
        {
          // Here the context slot carries the AssetPackConfig and only the config slot is wrapped
          // lazily; the remaining seven are resolved immediately in order.
          AssetPackConfig config = (AssetPackConfig) ((core.InstanceProvider) contextProvider).provide();
          core.LazyInstance lazyProvider = core.LazyInstances.of((core.InstanceProvider) configProvider);
          PackStorage storage = (PackStorage) ((core.InstanceProvider) storageProvider).provide();
          PackListener listener = (PackListener) ((core.InstanceProvider) stateProvider).provide();
          PackExecutor executor = (PackExecutor) ((core.InstanceProvider) executorProvider).provide();
          PackHandler handler = (PackHandler) ((core.InstanceProvider) listenerProvider).provide();
          PackActivator manager = (PackActivator) ((core.InstanceProvider) handlerProvider).provide();
          PackFallback fallback = (PackFallback) ((core.InstanceProvider) fallbackProvider).provide();
          PackLocator locator = (PackLocator) ((core.InstanceProvider) cacheProvider).provide();
          return new AssetPackService(config, lazyProvider, storage, listener, executor, handler, manager, fallback, locator);
        }
    }
  }
  /**
   * Sets mode to 2, so provide() on such an instance takes the AssetPackService branch.
   */
  public ProviderFactory(javax.inject.Provider contextProvider, javax.inject.Provider configProvider, javax.inject.Provider storageProvider, javax.inject.Provider stateProvider, javax.inject.Provider executorProvider, javax.inject.Provider listenerProvider, javax.inject.Provider handlerProvider, javax.inject.Provider fallbackProvider, javax.inject.Provider cacheProvider) {
    this.mode = 2;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.storageProvider = storageProvider;
    this.stateProvider = stateProvider;
    this.executorProvider = executorProvider;
    this.listenerProvider = listenerProvider;
    this.handlerProvider = handlerProvider;
    this.fallbackProvider = fallbackProvider;
    this.cacheProvider = cacheProvider;
  }
}
