/*
 * Value object for an asset pack location with storage method fixed at 0, a pack path and an
 * assets path; equality, hashing and text form use only those three.
 */
package assetpacks;

public final class AssetPackLocationImpl extends AssetPackLocation {
  public final String path;
  public final String assetsPath;

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof AssetPackLocation) {
      AssetPackLocation assetPackLocation = (AssetPackLocation) obj;
      // Matches any location reporting method 0 with equal paths; two null paths count as equal.
      if (assetPackLocation.getPackStorageMethod() == 0) {
        if (path != null ? path.equals(assetPackLocation.getPath()) : assetPackLocation.getPath() == null) {
          if (assetsPath != null ? assetsPath.equals(assetPackLocation.getAssetsPath()) : assetPackLocation.getAssetsPath() == null) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Null fields hash as 0; the path hash is XORed with a fixed constant and scaled by 1000003
    // before the assetsPath hash is mixed in.
    int hashCode = ((path == null ? 0 : path.hashCode()) ^ 0xd5009d89) * 1000003;
    return hashCode ^ (assetsPath != null ? assetsPath.hashCode() : 0);
  }

  @Override
  public final String toString() {
    // Presized for both strings plus the fixed text; String.valueOf counts a null field as the
    // four characters "null".
    StringBuilder sb = new StringBuilder(String.valueOf(path).length() + 68 + String.valueOf(assetsPath).length());
    sb.append("AssetPackLocation{packStorageMethod=");
    sb.append(0);
    sb.append(", path=");
    sb.append(path);
    sb.append(", assetsPath=");
    sb.append(assetsPath);
    sb.append("}");
    return sb.toString();
  }

  public AssetPackLocationImpl(int packStorageMethod, String path, String assetsPath) {
    this.path = path;
    this.assetsPath = assetsPath;
  }

  @Override
  public final String getAssetsPath() {
    return this.assetsPath;
  }

  @Override
  public final int getPackStorageMethod() {
    return 0;
  }

  @Override
  public final String getPath() {
    return this.path;
  }
}
