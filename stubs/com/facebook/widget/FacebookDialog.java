// Stand-in for the old Facebook Android SDK (com.facebook.widget.FacebookDialog): only the callback
// of a share/login dialog's result, which never comes here.
package com.facebook.widget;

import android.os.Bundle;

public class FacebookDialog {
    public interface Callback {
        void onError(Exception error, Bundle data);

        void onComplete(Bundle data);
    }
}
