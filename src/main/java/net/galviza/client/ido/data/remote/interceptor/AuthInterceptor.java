/*
 * Adds a Bearer Authorization header to outgoing OkHttp requests when a token is stored and the
 * URL is not token-free; in every other case the request proceeds unchanged.
 */
package net.galviza.client.ido.data.remote.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import net.galviza.client.ido.data.local.IdoPrefs;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!TextUtils.isEmpty(IdoPrefs.getInstance().getToken())
                && !isTokenFree(((RealInterceptorChain) chain).request().url().toString())) {
            return chain.proceed(chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer " + IdoPrefs.getInstance().getToken()).build());
        }
        return chain.proceed(chain.request());
    }

    /**
     * True when the URL contains any of three fragments: the vehicles path, the passenger-types
     * path or the authorization server's token endpoint, so those requests go out without the
     * header.
     */
    private Boolean isTokenFree(String url) {
        return !(!url.contains("idows/v2/ido/vehicles") &&
                !url.contains("idows/v2/ido/passengertypes") &&
                !url.contains("https://api.ferryline.example/authorizationserver/oauth/token"));
    }

}
