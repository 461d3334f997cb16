package unnamed;

import com.lorlebex.antivirus.storage.filter.entity.ImageFile;

/**
 * A row of the photo lists: a group of look-alike photos (images), or in the gallery one photo
 * (file) or, with no file, the header of its group (title); groupId ties a gallery row to its group.
 */
public class SimilarItem extends SimilarGroup {
    public boolean selected;
    public ImageFile file;
    public int groupId;
    public String title;

    public boolean isHeader() {
        return file == null;
    }
}
