/*
 * Immutable holder for the conversion library's four version numbers together with a display text,
 * each set once by the constructor and read back through a getter.
 */
package morpho.rt.imageconvert;

/** Version of the image conversion library: major.minor.revision.build. */
public class Version {
    private final int major;
    private final int minor;
    private final int revision;
    private final int build;
    private final String text;

    public Version(int major, int minor, int revision, int build, String text) {
        this.major = major;
        this.minor = minor;
        this.revision = revision;
        this.build = build;
        this.text = text;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRevision() {
        return revision;
    }

    public int getBuild() {
        return build;
    }

    @Override
    public String toString() {
        // Returns the text exactly as it was passed to the constructor; it is not built from the
        // four numbers, so the two can disagree.
        return text;
    }
}
