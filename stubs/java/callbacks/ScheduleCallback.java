// Stand-in for DataTransport's schedule callback: null on success.
package callbacks;

public interface ScheduleCallback {
    void onSchedule(Exception error);
}
