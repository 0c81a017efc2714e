// Part of the server stand-in for the app's backend: the control frames of server-api.md §2, read and written.
package backend;

import com.library.utils.ConvertUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 7E | msgId(2) | account(20) | serial(2) | content | check(1) | 7E as upper-case hex text; check = XOR of msgId..content;
 * 7D -> 7D01 and 7E -> 7D02 after the check is added. Content is handled as hex text.
 */
final class Frames {
    static final Charset GBK = Charset.forName("GBK");

    /** A frame from the app. */
    static final class In {
        String msgId, account, serial, content;
        boolean checkOk;
    }

    /** Reads a frame (byte-aligned un-escaping); null when it is not one. */
    static In parse(String text) {
        String t = text == null ? "" : text.trim().toUpperCase();
        int[] flags = flags(t);
        if (flags == null) return null;
        byte[] escaped = ConvertUtils.HexStrToByte(t.substring(flags[0] + 2, flags[1]));
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int i = 0; i < escaped.length; i++) {
            if (escaped[i] == 0x7d && i + 1 < escaped.length) {
                raw.write(escaped[++i] == 0x02 ? 0x7e : 0x7d);
            } else {
                raw.write(escaped[i]);
            }
        }
        byte[] b = raw.toByteArray();
        if (b.length < 25) return null;
        In in = new In();
        in.msgId = hex(b, 0, 2);
        StringBuilder account = new StringBuilder();
        for (int i = 2; i < 22; i++) if (b[i] != 0) account.append((char) b[i]);
        in.account = account.toString();
        in.serial = hex(b, 22, 24);
        in.content = hex(b, 24, b.length - 1);
        in.checkOk = xor(b, b.length - 1) == b[b.length - 1];
        return in;
    }

    /**
     * The frame for the app, or null when the app would not read it back as sent: its decoder un-escapes the
     * text without regard to byte boundaries (server-api.md §2.3 item 5), so the caller tries another serial.
     */
    static String build(String msgId, String account, int serial, String content) {
        String acc = ConvertUtils.stringToAsciiHex(account == null || account.isEmpty() ? "13000000000" : account);
        while (acc.length() < 40) acc = "0" + acc;
        String body = (msgId + acc + String.format("%04X", serial) + content).toUpperCase();
        byte[] b = ConvertUtils.HexStrToByte(body);
        String raw = body + String.format("%02X", xor(b, b.length) & 0xff);
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < raw.length(); i += 2) {
            String pair = raw.substring(i, i + 2);
            escaped.append("7D".equals(pair) ? "7D01" : "7E".equals(pair) ? "7D02" : pair);
        }
        String frame = "7E" + escaped + "7E";
        return raw.equals(asTheAppReadsIt(frame)) ? frame : null;
    }

    /** The un-escaped text between the flags, as ReceiveControlCmd.parseReceiveCmd gets it. */
    static String asTheAppReadsIt(String frame) {
        String t = frame.toUpperCase();
        int[] flags = flags(t);
        if (flags == null) return null;
        return t.substring(flags[0] + 2, flags[1]).replaceAll("7D02", "7E").replaceAll("7D01", "7D");
    }

    /** The first two 7E flags at even offsets, as ModuleUtils.getCmdFlagIndex finds them. */
    private static int[] flags(String t) {
        int first = -1;
        for (int i = 0; i + 2 <= t.length(); i += 2) {
            if (t.startsWith("7E", i)) {
                if (first >= 0) return new int[] {first, i};
                first = i;
            }
        }
        return null;
    }

    private static byte xor(byte[] b, int end) {
        byte x = 0;
        for (int i = 0; i < end; i++) x ^= b[i];
        return x;
    }

    static String hex(byte[] b, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) sb.append(String.format("%02X", b[i] & 0xff));
        return sb.toString();
    }

    /** 4-byte big-endian integer (order serials, counts, coordinates x 600000). */
    static String int4(int v) {
        return String.format("%08X", v);
    }

    /** A STR field: GBK bytes and a 00. */
    static String str(String s) {
        return gbk(s) + "00";
    }

    static String gbk(String s) {
        byte[] b = (s == null ? "" : s).getBytes(GBK);
        return hex(b, 0, b.length);
    }

    static String text(String hex) {
        return new String(ConvertUtils.HexStrToByte(hex), GBK);
    }

    /** The 00-terminated strings of a content tail, byte-aligned. */
    static List<String> strings(String hex) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        for (int i = 0; i + 2 <= hex.length(); i += 2) {
            String pair = hex.substring(i, i + 2);
            if ("00".equals(pair)) {
                out.add(text(cur.toString()));
                cur.setLength(0);
            } else {
                cur.append(pair);
            }
        }
        return out;
    }

    /** Degrees from a 4-byte field of degrees x 600000, to 6 decimals. */
    static double degrees(String hex8) {
        return Math.round((int) Long.parseLong(hex8, 16) / 0.6) / 1e6;
    }

    /** BCD yyMMddHHmmss, or null when all zeros. */
    static String bcd(String hex12) {
        return hex12.matches("0+") ? null : hex12;
    }
}
