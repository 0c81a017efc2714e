// Part of the server stand-in for the app's backend: the tariff, for estimates, running costs and final fares.
package backend;

/**
 * Taxi: 10.0 for the first 2 km, then 2.6 a km. Special car (class 1 soft / 2 business / 3 luxury): a start price, a price
 * a km and a price a minute. Routes are the straight line times 1.3, driven at 30 km/h.
 */
final class Fares {
    private static final double[][] SPECIAL = {{12, 2.5, 0.4}, {15, 3.2, 0.5}, {25, 4.5, 0.8}};

    /** The special-car class (1..3) of an order's class bit mask (1 soft, 2 business, 4 luxury); 1 for none. */
    static int tier(int mask) {
        return (mask & 1) != 0 ? 1 : (mask & 2) != 0 ? 2 : (mask & 4) != 0 ? 3 : 1;
    }

    /** {start, distance money, time money}; tier 0 = taxi. */
    static double[] parts(int tier, double km, int minutes) {
        if (tier <= 0) return new double[] {10, Store.round1(Math.max(0, km - 2) * 2.6), 0};
        double[] t = SPECIAL[Math.min(tier, 3) - 1];
        return new double[] {t[0], Store.round1(km * t[1]), Store.round1(minutes * t[2])};
    }

    static double total(double[] parts) {
        return Store.round1(parts[0] + parts[1] + parts[2]);
    }

    /** The "label|value&" list that PayDetailInfos and FeeDesc carry. */
    static String desc(double[] parts, double km, int minutes, double tip) {
        StringBuilder sb = new StringBuilder();
        sb.append("起步价|").append(Store.money(parts[0])).append('&');
        sb.append("里程费(").append(Store.money(km)).append("公里)|").append(Store.money(parts[1])).append('&');
        sb.append("时长费(").append(minutes).append("分钟)|").append(Store.money(parts[2])).append('&');
        if (tip > 0) sb.append("小费|").append(Store.money(tip)).append('&');
        return sb.toString();
    }

    static double routeKm(double lat1, double lng1, double lat2, double lng2) {
        return Store.round1(Store.distance(lat1, lng1, lat2, lng2) * 1.3 / 1000);
    }

    static int minutes(double km) {
        return Math.max(1, (int) Math.round(km / 30 * 60));
    }
}
