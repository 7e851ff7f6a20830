// Stand-in for DataTransport's monotonic clock (only created and handed on here).
package timing;

public final class Clock {
}
