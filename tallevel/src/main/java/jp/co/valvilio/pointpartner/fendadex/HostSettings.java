package jp.co.valvilio.pointpartner.fendadex;

/**
 * The servers' hosts as settings: the system property {@code rpcsdk.host.<host>}, e.g.
 * {@code -Drpcsdk.host.app.partner-points.example=http://127.0.0.1:8080}, replaces the scheme and
 * host of every URL that the SDK names with that host. Without it a URL stays as written.
 */
public final class HostSettings {

    public static String url(String url) {
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        String host = end < 0 ? url.substring(start) : url.substring(start, end);
        String base = System.getProperty("rpcsdk.host." + host);
        return base == null ? url : base + (end < 0 ? "" : url.substring(end));
    }
}
