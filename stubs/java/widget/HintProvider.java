// Stand-in for the support library's hint-providing parent (renamed by the shrinker).
package widget;

public interface HintProvider {
    CharSequence getHint();
}
