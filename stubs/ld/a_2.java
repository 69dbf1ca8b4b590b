package ld;

/**
 * Stands in for the error type of the licence server's activation codec (renamed ld.a_2 in the
 * project), thrown when activation data can't be read.
 */
public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }
}
