// Stand-in for the in-layout message-bar library under its obfuscated name (b.a.a.a.a.c = Crouton):
// a(activity, text, style) makes a message, a(configuration) sets it, c() shows it as a bar on top
// of the screen's content for its duration; the static a(activity) clears the screen's messages.
package b.a.a.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private static final List<c_2> shown = new ArrayList<c_2>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final CharSequence text;
    private final h style;
    private a configuration = new b_2().a();
    private TextView view;

    private c_2(Activity activity, CharSequence text, h style) {
        this.activity = activity;
        this.text = text;
        this.style = style;
    }

    public static c_2 a(Activity activity, CharSequence text, h style) {
        return new c_2(activity, text, style);
    }

    public c_2 a(a configuration) {
        this.configuration = configuration;
        return this;
    }

    /** Shows the message once the screen has laid out its content (as the library's queue does). */
    public void c() {
        shown.add(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!shown.contains(c_2.this) || activity.isFinishing()) {
                    return;
                }
                view = new TextView(activity);
                view.setText(text);
                view.setBackgroundColor(style.backgroundColor);
                view.setTextColor(0xFFFFFFFF);
                view.setPadding(24, 16, 24, 16);
                activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                }, configuration.durationMs);
            }
        });
    }

    private void hide() {
        shown.remove(this);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    public static void a(Activity activity) {
        for (c_2 message : new ArrayList<c_2>(shown)) {
            if (message.activity == activity) {
                message.hide();
            }
        }
    }
}
