// Stand-in for DataTransport's transport (renamed by the shrinker).
package a3;

public interface f_2<T> {
}
