// Stand-in for the obfuscated image loader com.c.a.af (Picasso under a shrunk name): it hands on
// to the served Picasso.
package com.c.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

public class af {
    private final Picasso picasso;

    private af(Picasso picasso) {
        this.picasso = picasso;
    }

    /** with */
    public static af a(Context context) {
        return new af(Picasso.with(context));
    }

    /** load */
    public Request a(String url) {
        return new Request(picasso.load(url));
    }

    public static class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        /** into */
        public void a(ImageView view) {
            creator.into(view);
        }

        /** into */
        public void a(Target target) {
            creator.into(target);
        }
    }
}
