// Part of the server stand-in for the app's backend: the DES the app uses for passwords, money and tips.
package backend;

import com.library.utils.Base64;
import com.library.utils.CipherUtils;

/** Base64 of DES, through the same stubs/ CipherUtils as the app's ModuleUtils.DesEncry/DesDecrypt. */
final class Des {
    /** The secret shared with the app: equal to Constants.DES_KEY and Constants.DES_IV. */
    private static final String KEY = "XXXXXXXX";
    private static final byte[] IV = {0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF};

    static String encrypt(String plain) {
        try {
            return Base64.encode(CipherUtils.encryptDES(plain, KEY, IV));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when the text is not DES of anything. */
    static String decrypt(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            // as ModuleUtils.DesDecrypt; a '+' that arrived unencoded in a query reads as a space
            return CipherUtils.decryptDES(Base64.decode(text.replace("%2B", "+").replace(' ', '+')), KEY, IV);
        } catch (Exception e) {
            return null;
        }
    }

    /** A DES-encrypted amount, or -1 when it does not decrypt to a number. */
    static double amount(String text) {
        try {
            return Double.parseDouble(decrypt(text));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
