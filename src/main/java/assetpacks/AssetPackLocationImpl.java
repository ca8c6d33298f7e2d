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
      // Equals any AssetPackLocation reporting storage method 0 with the same path and assetsPath.
      // A null field matches only null.
      if (assetPackLocation.getPackStorageMethod() == 0) {
        String str = this.path;
        if (str != null ? str.equals(assetPackLocation.getPath()) : assetPackLocation.getPath() == null) {
          String str2 = this.assetsPath;
          if (str2 != null ? str2.equals(assetPackLocation.getAssetsPath()) : assetPackLocation.getAssetsPath() == null) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    String str = this.path;
    // Combines both strings with multiplier 1000003, nulls hashing as 0. It depends only on the
    // fields equals compares, so equal locations hash equally.
    int hashCode = ((str == null ? 0 : str.hashCode()) ^ 0xd5009d89) * 1000003;
    String str2 = this.assetsPath;
    return hashCode ^ (str2 != null ? str2.hashCode() : 0);
  }

  @Override
  public final String toString() {
    String str = this.path;
    String str2 = this.assetsPath;
    // Only a capacity hint, counting null values as "null"; the builder grows if the text is
    // longer.
    StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 68 + String.valueOf(str2).length());
    sb.append("AssetPackLocation{packStorageMethod=");
    sb.append(0);
    sb.append(", path=");
    sb.append(str);
    return androidx.fragment.app.a_2.a(sb, ", assetsPath=", str2, "}");
  }

  /**
   * The int argument is ignored; getPackStorageMethod always reports 0.
   */
  public AssetPackLocationImpl(int i, String str, String str2) {
    this.path = str;
    this.assetsPath = str2;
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
