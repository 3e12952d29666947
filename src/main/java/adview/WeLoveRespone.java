/*
 * Holds weLove entries, each a banner image URL and its description text.
 */
package adview;

public class WeLoveRespone {
    public static class weLove {
        public String banner;
        public String desc;
    }
}
