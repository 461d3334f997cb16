// Stand-in for the obfuscated image-loading drawable transition (ct): a() asks for a cross fade.
package unnamed;

public class ct {
    public boolean crossFade;

    public ct a() {
        crossFade = true;
        return this;
    }
}
