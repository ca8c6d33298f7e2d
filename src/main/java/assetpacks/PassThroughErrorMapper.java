/*
 * Shared mapper that returns the given code unchanged, ignoring the string argument.
 */
package assetpacks;

public final class PassThroughErrorMapper implements ErrorCodeMapper {
  public static final PassThroughErrorMapper INSTANCE = new PassThroughErrorMapper();

  @Override
  public final int mapErrorCode(int i, String str) {
    return i;
  }
}
