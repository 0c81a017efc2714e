/* Stand-in for the maker's com.library module (not in the tree): hex/BCD conversions used by the push protocol (manger/push/cmd). */
package com.library.utils;

import java.nio.charset.Charset;

public class ConvertUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    /** Frame text is GBK (Protocl.getString / cmdStringstr2String); ASCII is a subset of it. */
    private static final Charset GBK = Charset.forName("GBK");

    /** "7E01ff" -> {0x7e, 0x01, (byte) 0xff}; either case; a trailing odd digit is ignored. */
    public static byte[] HexStrToByte(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /** Lowercase hex, two digits per byte: {0x7e, 0x0a} -> "7e0a". */
    public static String bytes2hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(byteToHexStr(b));
        }
        return sb.toString();
    }

    /** Two lowercase hex digits: (byte) 0x0a -> "0a". */
    public static String byteToHexStr(byte b) {
        return new String(new char[] {HEX[(b >> 4) & 0x0f], HEX[b & 0x0f]});
    }

    /** Big-endian: 123 -> {0, 0, 0, 0x7b}. */
    public static byte[] intToByte4(int v) {
        return new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    /** Packed BCD, two digits per byte: "170102030405" -> {0x17, 0x01, 0x02, 0x03, 0x04, 0x05}; odd length gets a leading 0. */
    public static byte[] str2Bcd(String digits) {
        if (digits.length() % 2 != 0) digits = "0" + digits;
        byte[] out = new byte[digits.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(digits.charAt(i * 2), 16);
            int lo = Character.digit(digits.charAt(i * 2 + 1), 16);
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** Text to the hex of its (GBK) bytes: "13" -> "3133". */
    public static String stringToAsciiHex(String s) {
        return bytes2hex(s.getBytes(GBK));
    }

    /** Reverse of stringToAsciiHex: "3133" -> "13"; either case. */
    public static String AsciiStringToString(String hex) {
        return new String(HexStrToByte(hex), GBK);
    }
}
