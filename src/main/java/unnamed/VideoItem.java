/*
 * Holds a video's title, thumbnail path and file path, fixed at construction, plus a public index
 * that the constructor sets to -1; only the two paths have getters.
 */
package unnamed;

public class VideoItem {
    public int index;
    private String thumbnailPath;
    private String title;
    private String videoPath;

    public VideoItem(String title,String thumbnailPath, String videoPath) {

        this.index = -1;
        this.title = title;
        this.thumbnailPath = thumbnailPath;
        this.videoPath = videoPath;

    }

    public String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

}
