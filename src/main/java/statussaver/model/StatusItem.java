/*
 * Wraps one status file with its display name and a video flag that is true only when the file
 * name ends in lowercase .mp4, so clip.MP4 counts as an image.
 */
package statussaver.model;

import java.io.File;

public class StatusItem {
    public File file;
    public String name;
    public boolean isVideo;

    public StatusItem(File file, String name, String unused) {
        this.file = file;
        this.name = name;
        this.isVideo = file.getName().endsWith(".mp4");
    }
}
