// Stand-in for DataTransport's payload encoding (renamed by the shrinker).
package transport;

public class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
