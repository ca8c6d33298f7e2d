// Stand-in for ExoPlayer's device info (renamed by the shrinker).
package o3;

public class m_2 {
}
