package calranix.deletedcontacts.contactsrecovery;

public class CommonConstants {

    public static boolean SDK_DEBUG = false;
	public static String FUCKING_K = "IV_PLACEHOLDER16";
	public static String FUCKING_K_2 = "KEY_PLACEHOLDER1";


}
