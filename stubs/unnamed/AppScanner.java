// Stand-in for the cleaner SDK's junk scanner handle (AppScanner), as returned by PermissionUtils.createScanner
// to the junk screen; ScanController is the one the SDK hands out.
package unnamed;

public interface AppScanner extends Scanner {
}
