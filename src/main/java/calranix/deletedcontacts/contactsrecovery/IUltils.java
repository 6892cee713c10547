/*
 * Turns Base64 text back into a string: Base64-decode, XOR with a fixed key, then keep the first
 * half of the bytes as UTF-8.
 */
package calranix.deletedcontacts.contactsrecovery;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class IUltils {

	public static byte[] getBytesFromString(String i) {
		return i.getBytes();
	}

	// Repeating-key XOR, starting at key offset data.length % key.length
	public static byte[] decryptToByte(byte[] data, String key) {
		int i = 0;
		byte[] bRet = new byte[data.length];
		// Example: 10 data bytes with a 4-byte key start at key index 10 % 4 = 2, so the key bytes
		// used run 2, 3, 0, 1, 2, 3 and so on.
		int j = data.length % key.getBytes().length;
		byte[] pwd = key.getBytes();
		int k = key.getBytes().length;
		while (i < data.length) {
			bRet[i] = (byte) (data[i] ^ pwd[j]);
			j++;
			if (j >= k) {
				j = 0;
			}
			i++;
		}

		return bRet;
	}

	public static String decode(byte[] data) {
		data = Base64.decode(data, Base64.DEFAULT);
		data = decryptToByte(data, "KEY_PART_A" + CommonCon.CALL_CARD);
		// Only the first half of the decrypted bytes is the payload
		byte[] out = new byte[data.length / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = data[i];
		}
		try {
			return new String(out, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Returns null only if the UTF-8 charset is unavailable.
			return null;
		}
	}

}
