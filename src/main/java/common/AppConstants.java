/*
 * Holds the list server URL, read from a system property at class load and reassignable, as tests
 * do.
 */
package common;

public class AppConstants {
    /**
     * The Play Store list server. Set with -Dplaystore.list.url; the default is the stub server on
     * this machine's loopback (stubs/server).
     */
    public static String PLAY_STORE_LIST_URL = System.getProperty("playstore.list.url",
            "http://localhost:8765/playstorelist");
}
