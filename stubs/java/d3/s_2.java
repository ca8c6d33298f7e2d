// Stand-in for DataTransport's transport context (renamed by the shrinker): e gives it with a priority.
package d3;

public class s_2 {
    public final String backendName;

    public s_2(String backendName) {
        this.backendName = backendName;
    }

    public r_2 e(a3.d_2 priority) {
        return new r_2(backendName, priority);
    }
}
