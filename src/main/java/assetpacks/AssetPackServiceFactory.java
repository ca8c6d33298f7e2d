/*
 * Provider whose switchId, fixed at construction, chooses what provide() builds from its two
 * stored providers: an activator, the asset pack service, or the manager after adjusting two
 * extraction service components. The constructor stores the same two providers whatever the id.
 */
package assetpacks;

import java.util.Objects;

public final class AssetPackServiceFactory implements core.InstanceProvider {
  public final core.InstanceProvider firstProvider;
  public final int switchId;
  public final core.InstanceProvider secondProvider;
  public AssetPackServiceFactory(core.InstanceProvider contextProvider, core.InstanceProvider cacheProvider, int switchId) {
    this.switchId = switchId;
    switch (this.switchId) {
      case 1:
      this.firstProvider = contextProvider;
      this.secondProvider = cacheProvider;
      break;
      case 0:
      this.firstProvider = contextProvider;
      this.secondProvider = cacheProvider;
      break;
      case 2:
      this.firstProvider = contextProvider;
      this.secondProvider = cacheProvider;
      break;
      default:
      this.firstProvider = contextProvider;
      this.secondProvider = cacheProvider;
      break;
    }
  }

  @Override
  public final Object provide() {

    switch (this.switchId) {
      case 1:
      return new PackActivator((com.google.android.play.core.assetpacks.b_2)firstProvider.provide(), core.LazyInstances.of(secondProvider));
      case 0:
          // Case 0 does not call provide() on the first provider; that provider must itself be a
          // ContextHolder, otherwise the cast throws.
          return new com.google.android.play.core.assetpacks.b_2(((ContextHolder) firstProvider).getContext(), (PackCache) secondProvider.provide());
      // Any id other than 0 and 1, including 2, lands here, and the second provider must be a
      // ContextHolder.
      default:
          AssetPackManager manager = (AssetPackManager) firstProvider.provide();
          android.content.Context appContext = ((ContextHolder) secondProvider).getContext();
          // Both extraction services are set to disabled-until-used for this package each time
          // this branch runs, before the manager's null check.
          core.Components.setEnabledSetting(appContext.getPackageManager(), new android.content.ComponentName(appContext.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"), android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
          core.Components.setEnabledSetting(appContext.getPackageManager(), new android.content.ComponentName(appContext.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService"), android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
          return Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    }
  }
  
}
