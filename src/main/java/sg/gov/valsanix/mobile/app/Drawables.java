/*
 * Holds drawable resource IDs as plain integers under the drawables' names; each value must equal
 * the ID the resource build assigned, or lookups get another drawable or fail.
 */
package sg.gov.valsanix.mobile.app;

// Drawable resource IDs.
public final class Drawables {
  
  /**
   * The fields are static but not final, so they are not compile-time constants and cannot serve
   * as switch case labels, and any code could reassign them.
   */
  public static int bootsplash = 2131230814;
  
  public static int bootsplash_logo = 2131230815;
  
  public static int ic_ica_beam_thick = 2131230871;
  
  public static int ic_ica_mobile_logo = 2131230872;
  
  public static int node_modules_reactnativepaper_lib_module_assets_backchevron = 2131230917;
  
  public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131230918;
  
  public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131230919;
  
  public static int scan_overlay_rectangle = 2131230938;
  
  public static int src_assets_images_logos_ica_logo = 2131230939;
  
  public static int src_assets_images_mrz = 2131230940;
  
  public static int src_assets_images_mrz_capture_endless = 2131230941;
  
  public static int src_assets_images_tutorials_f_denumber = 2131230942;
  
  public static int src_assets_images_tutorials_f_individualsubmission = 2131230943;
  
  public static int src_assets_images_tutorials_groupsubmissions = 2131230944;
  
  public static int src_assets_images_tutorials_language = 2131230945;
  
  public static int src_assets_images_tutorials_r_individualsubmission = 2131230946;
  
  public static int src_assets_images_tutorials_r_profiles = 2131230947;
  
  public static int src_assets_images_webbanner = 2131230948;
}
