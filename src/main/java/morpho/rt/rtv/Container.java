package morpho.rt.rtv;

/**
 * An RTV recording container of the native RTV library; a holds its native handle (0 when
 * closed).
 */
public class Container {
    protected long a;

    public Container() {
    }

    public long getNativeHandle() {
        return a;
    }

    /** Commits and closes the container; returns the library's status. */
    public int Close() {
        int status = close(a);
        a = 0L;
        return status;
    }

    private static native int close(long handle);
}
