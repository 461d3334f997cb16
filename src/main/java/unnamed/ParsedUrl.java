package unnamed;

import android.net.Uri;

/** An http(s) address whose query can be extended. */
public class ParsedUrl {
    public final String url;

    ParsedUrl(String url) {
        this.url = url;
    }

    /** null when the text is not an http or https address. */
    public static ParsedUrl parse(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (uri.getHost() == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return null;
        }
        return new ParsedUrl(url);
    }

    public Builder newBuilder() {
        return new Builder(Uri.parse(url).buildUpon());
    }

    public static class Builder {
        private final Uri.Builder builder;

        Builder(Uri.Builder builder) {
            this.builder = builder;
        }

        public Builder addQueryParameter(String name, String value) {
            builder.appendQueryParameter(name, value);
            return this;
        }

        public ParsedUrl build() {
            return new ParsedUrl(builder.build().toString());
        }
    }
}
