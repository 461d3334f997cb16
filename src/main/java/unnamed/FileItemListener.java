package unnamed;

import com.lorlebex.antivirus.junk.activity.FileManagerActivity;

import java.io.File;

/** A tap on a file or folder of the folder browser opens it. */
public class FileItemListener {
    public final FileManagerActivity activity;

    public FileItemListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(File file) {
        activity.browse(file);
    }
}
