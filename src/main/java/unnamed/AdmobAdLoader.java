package unnamed;

import android.content.Context;

/** The loader of the ads network the screens name "admob". */
public class AdmobAdLoader extends AdLoader {

    public AdmobAdLoader(AdCallback callback, String adUnitId, Context context) {
        super(callback, adUnitId, context);
    }
}
