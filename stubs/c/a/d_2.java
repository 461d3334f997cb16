// Stand-in for the OAuth 1 client library under its obfuscated name (c.a.d = OAuthConsumer): the
// app's consumer key and secret and the user's token once one is granted (never, here).
package c.a;

public class d_2 {
    private final String consumerKey;
    private final String consumerSecret;
    private String token;
    private String tokenSecret;

    public d_2(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenWithSecret(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }
}
