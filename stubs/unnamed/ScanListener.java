// Stand-in for the cleaner SDK's big-file scan listener (ScanListener).
package unnamed;

public interface ScanListener {
    void onProgress(int percentage);

    void onFileFound(FileInfo fileInfo);

    void onScanFinished();
}
