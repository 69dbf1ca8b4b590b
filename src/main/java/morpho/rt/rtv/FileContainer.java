/*
 * Opens a file-backed container through native openfile with type 1, storing the result in field
 * a.
 */
package morpho.rt.rtv;

public class FileContainer extends Container {
    public FileContainer(String path, boolean autocommit, boolean compress) {
        super();

        a = openfile(1, path, autocommit, compress);
    }

    public static native long openfile(int type, String path, boolean autocommit, boolean compress);
}
