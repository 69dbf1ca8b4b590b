/*
 * Holds view IDs as integers under the views' names; the values must match the IDs in the built
 * resources, and the fields stay mutable statics.
 */
package sg.gov.valsanix.mobile.app;

// View ID resources.
public final class Ids {
  
  public static int cameraLayout = 2131296379;
  
  public static int morphoSurfaceView = 2131296613;
  
  public static int scannerConstraintLayout = 2131296737;
  
  public static int sdkCaptureView = 2131296746;
  
  public static int textFeedback = 2131296832;
  
  public static int toolbar = 2131296852;
  
  public static int wvWebview = 2131296890;
}
