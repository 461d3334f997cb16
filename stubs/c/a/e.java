// Stand-in for the OAuth 1 client library under its obfuscated name (c.a.e = OAuthProvider): gets
// request and access tokens from the provider's endpoints. There is no provider to reach here, so
// each call fails and nobody gets signed in.
package c.a;

public class e {
    private final String requestTokenUrl;
    private final String accessTokenUrl;
    private final String authorizationUrl;

    public e(String requestTokenUrl, String accessTokenUrl, String authorizationUrl) {
        this.requestTokenUrl = requestTokenUrl;
        this.accessTokenUrl = accessTokenUrl;
        this.authorizationUrl = authorizationUrl;
    }

    /** Returns the URL where the user authorizes the request token. */
    public String retrieveRequestToken(d_2 consumer, String callbackUrl) throws Exception {
        throw new Exception("OAuth provider not reachable: " + requestTokenUrl);
    }

    public void retrieveAccessToken(d_2 consumer, String verifier) throws Exception {
        throw new Exception("OAuth provider not reachable: " + accessTokenUrl);
    }
}
