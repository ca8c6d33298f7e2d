package assetpacks;

/**
 * An asset pack part that the factories only hand on.
 */
public final class PackSettings {
}
