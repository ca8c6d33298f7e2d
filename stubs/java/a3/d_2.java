// Stand-in for DataTransport's priority (renamed by the shrinker).
package a3;

public enum d_2 {
    DEFAULT, VERY_LOW, HIGHEST
}
