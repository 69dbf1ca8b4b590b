/*
 * Holds raw resource IDs as mutable static integers; each must equal the ID the resource build
 * gave that file.
 */
package sg.gov.valsanix.mobile.app;

// Raw resource IDs.
public final class RawResources {
  
  public static int cargo_pub_key = 2131689472;
  
  public static int e727_keystore = 2131689473;
  
  public static int ec_public_key = 2131689474;
  
  public static int eservices_keystore = 2131689475;
  
  public static int sgac_keystore = 2131689477;
}
