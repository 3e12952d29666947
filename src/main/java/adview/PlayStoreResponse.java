/*
 * Gson target for the list server's reply; each PlayStore entry holds one app's name, image and
 * link.
 */
package adview;

import java.util.ArrayList;

/**
 * The list server's answer, as Gson reads it: {"playstorelist":[{"name":…,"image":…,"link":…}]}.
 */
public class PlayStoreResponse {
    public ArrayList<PlayStore> playstorelist;

    public static class PlayStore {
        public String name;
        public String image;
        public String link;
    }
}
