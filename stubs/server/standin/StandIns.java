// Launcher of the stand-in servers: BackendServer (stands in for the catalogue backend) and
// TmdbServer (stands in for TMDb), both on 127.0.0.1. main() starts them and prints their base
// URLs; tests use the static API (start, stop, tokens, recorded hosts, stored state).
package standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class StandIns {
    private static BackendServer backend;
    private static TmdbServer tmdb;

    private StandIns() {
    }

    /**
     * Usage: StandIns [backendPort [tmdbPort]] (0 or nothing = free ports). Runs until killed. The
     * app finds them through -Dtvpro.backend=URL and -Dtvpro.tmdb=URL.
     */
    public static void main(String[] args) throws Exception {
        int[] ports = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("backend http://127.0.0.1:" + ports[0]);
        System.out.println("tmdb    http://127.0.0.1:" + ports[1]);
        System.out.println("-Dtvpro.backend=http://127.0.0.1:" + ports[0] + " -Dtvpro.tmdb=http://127.0.0.1:" + ports[1]);
        Thread.currentThread().join();
    }

    /** Starts both on free ports; returns {backend port, TMDb port}. */
    public static int[] start() throws IOException {
        return start(0, 0);
    }

    public static synchronized int[] start(int backendPort, int tmdbPort) throws IOException {
        stop();
        backend = new BackendServer(backendPort);
        tmdb = new TmdbServer(tmdbPort);
        return new int[] {backend.port(), tmdb.port()};
    }

    public static synchronized void stop() {
        if (backend != null) backend.stop();
        if (tmdb != null) tmdb.stop();
        backend = null;
        tmdb = null;
    }

    /** http://127.0.0.1:PORT, the value of -Dtvpro.backend. */
    public static String backendUrl() {
        return backend.baseUrl();
    }

    /** http://127.0.0.1:PORT, the value of -Dtvpro.tmdb. */
    public static String tmdbUrl() {
        return "http://127.0.0.1:" + tmdb.port();
    }

    public static BackendServer backend() {
        return backend;
    }

    public static TmdbServer tmdb() {
        return tmdb;
    }

    /** A fresh valid token of the account (as pro/login would answer). */
    public static String issueToken(String email) {
        return backend.issueToken(email);
    }

    /** From now on the token gets HTTP 401. */
    public static void revokeToken(String token) {
        backend.revokeToken(token);
    }

    /** The host of every backend request, oldest first ("local" for media files). */
    public static List<String> hosts() {
        List<String> hosts = new ArrayList<>();
        for (String request : backend.requests()) hosts.add(request.substring(0, request.indexOf(' ')));
        return hosts;
    }

    /** Backend requests as "host METHOD path", oldest first. */
    public static List<String> requests() {
        return backend.requests();
    }

    /** What the backend stores for the account: favourites, resume points, devices, recent items. */
    public static BackendServer.Account account(String email) {
        return backend.account(email);
    }

    /** The error reports received (the body of tv/log-error, plus "_account": the sender's email). */
    public static List<JsonObject> reports() {
        return backend.reports();
    }
}
