// Stand-in for the obfuscated image-loading request options (dv): a(transformation) sets the bitmap transformation.
package unnamed;

public class dv {
    public u31 transformation;

    public dv a(u31 transformation) {
        this.transformation = transformation;
        return this;
    }

    /** Ends the option chain. */
    public dv b() {
        return this;
    }
}
