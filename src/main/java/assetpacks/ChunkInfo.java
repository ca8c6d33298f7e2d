/*
 * Immutable record of a chunk's start offset, length and source, set once at construction.
 */
package assetpacks;

public final class ChunkInfo {
  public final int startOffset;
  public final int length;
  public final ChunkSource source;

  public ChunkInfo(int startOffset, int length, ChunkSource source) {
    this.startOffset = startOffset;
    this.length = length;
    this.source = source;
  }
}
