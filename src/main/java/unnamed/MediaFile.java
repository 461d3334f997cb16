package unnamed;

import java.io.File;

/** A picture or video a social app saved, ticked or not. */
public class MediaFile {
    public File file;
    public boolean selected;
}
