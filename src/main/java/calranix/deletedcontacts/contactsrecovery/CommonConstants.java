/*
 * Holds a debug flag and the AES key and IV strings that CommonCon reads.
 */
package calranix.deletedcontacts.contactsrecovery;

public class CommonConstants {

    public static boolean SDK_DEBUG = false;
	public static String AES_IV = "IV_PLACEHOLDER16";
	public static String AES_KEY = "KEY_PLACEHOLDER1";


}
