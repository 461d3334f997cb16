// Stand-in for the cleaner SDK's process row (ProcessInfo): a running app and the memory it holds; status 0 when
// it is seen running, else 1 (offered but not chosen).
package unnamed;

public class ProcessInfo {
    public String name;
    public String packageName;
    public long size;
    public int status;
}
