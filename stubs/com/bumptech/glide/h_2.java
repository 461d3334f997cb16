// Stand-in for the obfuscated name of Glide's request manager; hands on to the served Glide 3.7.0.
package com.bumptech.glide;

import android.widget.ImageView;

public class h_2 {

    private final RequestManager manager;

    h_2(RequestManager manager) {
        this.manager = manager;
    }

    /** load(url) */
    public Request a(String url) {
        return new Request(manager.load(url));
    }

    public static class Request {
        private DrawableRequestBuilder<String> builder;

        Request(DrawableRequestBuilder<String> builder) {
            this.builder = builder;
        }

        /** centerCrop() */
        public Request b() {
            builder = builder.centerCrop();
            return this;
        }

        /** override(width, height) */
        public Request a(int width, int height) {
            builder = builder.override(width, height);
            return this;
        }

        /** into(view) */
        public void a(ImageView view) {
            builder.into(view);
        }
    }
}
