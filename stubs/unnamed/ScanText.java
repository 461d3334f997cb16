// Stand-in for the cleaner SDK's scan progress text under its other name (ScanText): the same field as ScanProgress.
package unnamed;

public class ScanText extends ScanProgress {
}
