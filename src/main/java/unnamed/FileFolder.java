package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The media files of one folder. */
public class FileFolder<T> {
    public String name;
    public String path;
    public List<T> files = new ArrayList<>();
}
