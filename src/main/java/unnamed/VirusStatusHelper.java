package unnamed;

/** The verdict text of a scan status (the finding's score). */
public class VirusStatusHelper {

    public static String getStatusText(int status) {
        return AntivirusUtils.resolve(status);
    }
}
