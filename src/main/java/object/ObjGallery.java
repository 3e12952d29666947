/*
 * Mutable per-photo record; Check starts false and a tap on the grid sets it.
 */
package object;

/**
 * A photo of the gallery grid: its file path, and whether it is marked.
 */
public class ObjGallery {
    public String photopath;
    public boolean Check;
}
