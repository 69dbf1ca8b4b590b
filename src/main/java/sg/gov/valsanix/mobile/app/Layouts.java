/*
 * Holds layout resource IDs as mutable static integers, which must match the IDs in the built
 * resources.
 */
package sg.gov.valsanix.mobile.app;

// Layout resource IDs.
public final class Layouts {
  
  public static int activity_bio_capture = 2131492892;
  
  public static int activity_customwebview = 2131492893;
  
  public static int activity_scanner = 2131492894;
  
  public static int fragment_scanner = 2131492919;
}
