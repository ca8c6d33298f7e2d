/*
 * Holds one IndexedHandler, created when the class loads and shared statically.
 */
package assetpacks;

public final class PackConstants {
  public static final util.IndexedHandler sharedInstance;

  static {
    sharedInstance = new util.IndexedHandler(11);
  }
}
