package jd;

/**
 * Stands in for the activation data of the licence server's activation codec (renamed jd.a_2 in
 * the project): the bytes it was read from and the profile id they name.
 */
public class a_2 {

    private final byte[] profileId;

    public a_2(byte[] profileId) {
        this.profileId = profileId;
    }

    /**
     * The profile id.
     */
    public byte[] d() {
        return profileId;
    }
}
