package morpho.urt.msc.models;

/** Receives the capture engine's log lines. */
public interface MSCLogCallback {
    void LogCallback(int level, String message);
}
