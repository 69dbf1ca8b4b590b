package morpho.urt.msc.models;

/** Version of the capture engine or of one of its applications. */
public class MSCInfo {
    private final String versionName;

    public MSCInfo(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }
}
