/*
 * Single-method source of a value returned as a plain Object.
 */
package assetpacks;

public interface ValueSupplier {
  Object supply();
}
