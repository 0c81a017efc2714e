// Part of the server stand-in for the app's backend: what it serves besides the APIs (update APK, pictures, H5 pages).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * /download/<apkName>: the offered update (the file set by --apk or backend.offer.apk, else a small zip naming the
 * version); /img/...png: a one-pixel picture for driver heads, car photos and materials; web/KongtouDetail.html,
 * Web/CarRule.aspx and web/about.html, advice.html, guide.html: the jindou rules, the tariff and the About screen's pages
 * the app opens in a WebView.
 */
final class Files {
    private static final byte[] PIXEL = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPwmvAIAALkAb2JlVB1AAAAAElFTkSuQmCC");

    private final Store s;

    Files(Store s) {
        this.s = s;
    }

    void handle(Req r) throws IOException {
        String path = r.path;
        if (path.startsWith("/download/") && s.offerVersion != null && path.equals("/download/passenger-" + s.offerVersion + ".apk")) {
            r.send(200, "application/vnd.android.package-archive", s.apk != null ? s.apk : placeholderApk(s.offerVersion));
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            r.send(200, "image/png", PIXEL);
        } else if (path.equalsIgnoreCase("/web/KongtouDetail.html")) {
            StringBuilder sb = new StringBuilder("<p>注册即得100金豆；每支付1元车费得1金豆。</p><ul>");
            for (String[] m : s.materials) sb.append("<li>").append(m[1]).append("：").append(m[2]).append("金豆</li>");
            page(r, "金豆规则", sb.append("</ul>").toString());
        } else if (path.equalsIgnoreCase("/Web/CarRule.aspx")) {
            int mask = r.getInt("carType", 0);
            String rule = mask == 0 ? rule("出租车", Fares.parts(0, 2, 0)[0], 2.6, 0) + "（含2公里）" : "";
            String[] names = {"舒适型", "商务型", "豪华型"};
            for (int t = 1; t <= 3; t++) {
                double[] a = Fares.parts(t, 1, 1);
                if ((mask & (1 << (t - 1))) != 0) rule += rule(names[t - 1], a[0], a[1], a[2]);
            }
            page(r, "计费规则", rule);
        } else if (path.matches("/web/(about|advice|guide)\\.html")) {
            // the About screen's pages: version information, advice, help
            String[] p = path.contains("about") ? new String[]{"版本信息", "乘客端：出租车与专车叫车、行程跟踪、支付与评价。"}
                    : path.contains("advice") ? new String[]{"建议", "意见与建议请致电客服。"} : new String[]{"帮助", "选择起点、终点和车型后点击叫车。"};
            page(r, p[0], "<p>" + p[1] + "</p>");
        } else {
            r.text(404, "not found");
        }
    }

    private static String rule(String name, double start, double perKm, double perMinute) {
        return "<p>" + name + "：起步价" + start + "元，每公里" + perKm + "元" + (perMinute > 0 ? "，每分钟" + perMinute + "元" : "") + "</p>";
    }

    private static void page(Req r, String title, String body) throws IOException {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        r.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] placeholderApk(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("passenger " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
