/*
 * Gathers shared constants: request parameter names, ad provider keys and type codes, endpoint
 * base addresses and paths, timing values, and an AES key and IV spec built from CommonConstants.
 * Some fields are public static but not final, so any code can reassign them at run time, and
 * readers see the new value.
 */
package calranix.deletedcontacts.contactsrecovery;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CommonCon
{

	public static final String MOBILE_TYPE = "android";
	public static final String VERSION = "1.0.2";
	public static final int TIME_DELTA = 30;
	/**
	 * One minute in milliseconds: 60 * 1000 = 60000.
	 */
	public static final int MINUTE = 60 * 1000;
	public static final int NEXT_TIME = 45;
	public static final String KEY_ADS_FB = "ads_fb";
	public static final String KEY_ADS_GOOGLE = "ads_gg";
	public static final String KEY_ADS_KITIDI = "ads_kitidi";
	public static final String KEY_UPDATE_IMPORTANCT = "update_important";
	public static final String KEY_VERSION_CODE = "version_code";
	public static final String KEY_ID = "id";
	 
	public static final String KEY_DATA = "data";
	
	public static final String KEY_ID_BANNER = "id_banner";
	public static final String KEY_ID_FULL = "id_full_screen";
	
	public static final String KEY_STATUS = "status";
	public static final String KEY_SHOW = "show";
	 
	public static final String KEY_SHOW_HOT = "show_hot";
	public static final String KEY_COUNT_CAMPAIGN = "count_campaign";

	public static final String KEY_ACTION_COUNT = "action_count";
	public final static String IVON_PAR = "even";
	


	public static String KEY_REGISTER_ID = "register_id";
	
	
	
	public static String KEY_APP_VERSION = "app_version";
	public static String KEY_MANUFACTURE = "manufacturer";
	public static String KEY_HEIGHT = "height";
	public static String KEY_WIDTH = "width";
	public static String KEY_LANG = "lang";
	
	public static String KEY_TIME = "time";
	
	public static String KEY_SIGN = "sign";
	
	
	public static String KEY_LIST_PACKAGE = "list_package";
	public static String KEY_IS_HTML = "is_html";
	
	public static final String HOME_PAGE = "http://tracking.example/traking/log";
	/**
	 * Numeric type codes for the two ad providers: AdMob is 0 and Facebook is 1.
	 */
	public static final int ADS_3_PARTY_TYPE_ADMOB = 0;
	public static final int ADS_3_PARTY_TYPE_FB = 1;
	
	public static final String KEY_AMONG = "among";

	public static String KEY_PARAM1 = "KEY_PARAM1";
	public static String KEY_PARAM2 = "KEY_PARAM2";
	public static String KEY_PARAM3 = "KEY_PARAM3";
	public static String KEY_PARAM4 = "KEY_PARAM4";
	public static String KEY_PARAM5 = "KEY_PARAM5";
	public static String KEY_PARAM6 = "KEY_PARAM6";
	public static String KEY_PARAM7 = "KEY_PARAM7";
	public static String KEY_PARAM8 = "KEY_PARAM8";
	public static String KEY_PARAM9 = "KEY_PARAM9";

	public static String BEM = "bembenm";
	public static String MAIN = "main-feature";
	/**
	 * IUltils.decode appends this value to its XOR key, so changing it changes every value decoded
	 * there.
	 */
	public static String CALL_CARD = "KEY_PART_B";
	public static String GET_INIT = "http://homepage.sampleapps.example";
	public static String GET_SUB = "http://subc.sampleapps.example";
	public static String SMARTWALL = "http://homepage.wallsample.example/foo2";
	public static String GET_TOOP = "http://homepage.topsample.example/foo2";
	public static String FOO_MEN = "http://homepage.sampleapps.example/foo";
	public static String FOO_MEN_2 = "http://homepage.sampleapps.example/foo2";
	public static String FRESS_KEY = "http://homepage.sampleapps.example/presh";
	
	public static String GET_INIT_PATH = "/category";
	public static String UPPA_PATH = "/ufunction";
	public static String GET_SUB_PATH = "/path";
	public static String FRESS_KEY_PATH = "/presh";
	public static String L_IVONT = "/showlock";
	public static String ADS1 = "ads1-init";
	public static String ADS2 = "ads2-int";
	public static String ADS3 = "ads3-init";
	
	/**
	 * Both specs are built once, when CommonCon is first loaded, from the platform-default-charset
	 * bytes of CommonConstants.AES_KEY and AES_IV. Later assignments to those strings do not
	 * affect them. An AES key must be 16, 24 or 32 bytes long.
	 */
	public static final SecretKeySpec keyspec = new SecretKeySpec(CommonConstants.AES_KEY.getBytes(), "AES");
	public static final IvParameterSpec ivspec = new IvParameterSpec(CommonConstants.AES_IV.getBytes());

	/**
	 * REFCODE and KEY_REFCODE hold the same string.
	 */
	public static String REFCODE = "refcode";
	public static String KEY_REFCODE = "refcode";
	public static String KEY_REFERRER = "referrer";

}
