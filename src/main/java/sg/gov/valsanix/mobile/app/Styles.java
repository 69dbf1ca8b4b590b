/*
 * Holds style IDs as mutable statics; MainActivity passes BootTheme to the boot splash before
 * onCreate.
 */
package sg.gov.valsanix.mobile.app;

// Style resource IDs.
public final class Styles {
  
  public static int AlertDialogTheme = 2131820546;
  
  public static int AppTheme = 2131820556;
  
  public static int BootTheme = 2131820821;
  
  public static int ToolbarTheme = 2131821322;
  
  public static int Toolbar_TitleText = 2131821321;
}
