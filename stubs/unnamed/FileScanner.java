// Stand-in for the cleaner SDK's file scanner handle (FileScanner).
package unnamed;

public interface FileScanner extends Scanner {
}
