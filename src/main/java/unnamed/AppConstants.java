/*
 * Static, process-wide mutable fields shared by any code that reads or writes them: a font file
 * name, a cached bitmap, screen size, and lists of selections and albums.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class AppConstants {

    public static String fontFileName = "AVENIRLTSTD-MEDIUM.OTF";
    public static Bitmap cachedBitmap = null;
    /**
     * Zero until some code assigns a measured width; the same holds for screenHeight.
     */
    public static int screenWidth = 0;
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static ArrayList<Album> albums = new ArrayList<>();
    public static int screenHeight = 0;

    public static ArrayList<String> selectedNames = new ArrayList<>();

    public static ArrayList<Object> selectedObjects = new ArrayList<>();

}
