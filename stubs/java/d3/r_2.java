// Stand-in for DataTransport's transport context with a priority (renamed by the shrinker).
package d3;

public class r_2 {
    public final String backendName;
    public final a3.d_2 priority;

    public r_2(String backendName, a3.d_2 priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
