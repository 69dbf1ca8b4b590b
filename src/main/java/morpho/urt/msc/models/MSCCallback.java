package morpho.urt.msc.models;

/** Called by the capture engine when the event it was registered for occurs. */
public interface MSCCallback {
    void Callback();
}
