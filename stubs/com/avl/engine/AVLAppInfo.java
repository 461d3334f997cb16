// Stand-in for the AV engine SDK's scan result: the file scanned and the virus name found (null
// when clean). Filled by AVLEngine from the project's own engine, unnamed.VirusEngine.
package com.avl.engine;

public class AVLAppInfo {
    private final String path;
    private final String virusName;

    AVLAppInfo(String path, String virusName) {
        this.path = path;
        this.virusName = virusName;
    }

    public String getPath() {
        return path;
    }

    public String getVirusName() {
        return virusName;
    }
}
