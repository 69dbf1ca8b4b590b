// Stand-in for the checked exception of the third-party vehicle-number validator (renamed ah.c_2),
// thrown by ah.b_2.b for input it can't read.
package ah;

public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
