/*
 * Maps an error code, given an accompanying string, to a resulting code.
 */
package assetpacks;

public interface ErrorCodeMapper {
  int mapErrorCode(int i, String str);
}
