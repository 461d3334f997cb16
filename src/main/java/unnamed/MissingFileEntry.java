package unnamed;

import java.io.Serializable;

/**
 * One scanned app or file: its package, file and md5, and the scan verdict (score 6 and up is a
 * threat, 7 grayware). Also an entry of the list of samples the cloud lacks.
 */
public class MissingFileEntry implements Serializable {
    public String packageName;
    public String name;
    public String path;
    public String md5;
    public long size;
    public int score;
    public int status;
    public String virusName;
}
