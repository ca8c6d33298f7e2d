package assetpacks;

/**
 * Where an installed asset pack and its assets are.
 */
public abstract class AssetPackLocation {
  /**
   * AssetPackLocationImpl.equals only matches locations that return 0 here.
   */
  public abstract int getPackStorageMethod();

  public abstract String getPath();

  public abstract String getAssetsPath();
}
