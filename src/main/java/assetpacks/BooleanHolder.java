/*
 * Mutable box for one boolean flag that holders of a reference share.
 */
package assetpacks;

public final class BooleanHolder {
  public boolean enabled;

  public BooleanHolder(boolean enabled) {
    this.enabled = enabled;
  }
}
