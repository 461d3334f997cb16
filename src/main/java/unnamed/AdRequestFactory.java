package unnamed;

import android.os.Bundle;

/** Builds the parameters of an ad request. */
public class AdRequestFactory {

    public static Bundle create() {
        return new Bundle();
    }

    public static Bundle build() {
        return create();
    }
}
