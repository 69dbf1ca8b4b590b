package jd;

/**
 * Stands in for the key store of the licence server's activation codec (renamed jd.d_2 in the
 * project). It holds the issuer's keys, which can't be had here, so it holds none.
 */
public class d_2 {
}
