/*
 * Mutable record of an album's name, a count and its media items.
 */
package unnamed;

import java.util.ArrayList;

public class Album {


    public String name;
    public int count;
    public ArrayList<MediaItem> images;

}
