/*
 * Shared mapper that returns the code unchanged and ignores the string.
 */
package assetpacks;

public final class NoOpErrorMapper implements ErrorCodeMapper {
  public static final NoOpErrorMapper INSTANCE = new NoOpErrorMapper();

  @Override
  public final int mapErrorCode(int i, String str) {
    return i;
  }
}
