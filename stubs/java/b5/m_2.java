// Stand-in for ExoPlayer's track selection (renamed by the shrinker).
package b5;

public class m_2 {
}
