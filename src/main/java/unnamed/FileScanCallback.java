package unnamed;

import java.util.List;

/** Receives the media files found, folder by folder. */
public interface FileScanCallback<T> {
    void onScanFinished(List<FileFolder<T>> result);
}
