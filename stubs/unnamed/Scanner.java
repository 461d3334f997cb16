// Stand-in for the cleaner SDK's scanner handle (Scanner), as returned by PermissionUtils.createScanner.
package unnamed;

public interface Scanner {
}
