package jallanex.saveyouracc;

/**
 * Only the type of the unused des fields of checkloginaccACT and updatepasswdACT; the passwords are
 * encrypted with SimpleCrypto.
 */
public class ThreeDES {
}
