/*
 * Builds Retrofit clients for IdoService, with an OkHttp stack that adds headers through two
 * network interceptors, answers 401 replies by logging in again with the stored credentials, and
 * converts JSON with Gson. On a 401 the authenticator runs refreshToken synchronously; on success
 * the request is retried, otherwise a logout event goes out on the shared Bus and the 401 reaches
 * the caller.
 */
package net.galviza.client.ido.data.remote;

import android.util.Log;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.response.TokenResponse;
import net.galviza.client.ido.data.remote.interceptor.AuthInterceptor;
import net.galviza.client.ido.data.remote.interceptor.UserAgentInterceptor;
import net.galviza.client.ido.ui.Event;
import net.galviza.support.component.rx.Bus;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {

    /**
     * In seconds; it sets both the connect and the read timeout.
     */
    private static final int TIMEOUT = 60;

    /**
     * Each call builds a new OkHttpClient and Retrofit, so no connection pool or state is shared
     * between adapters.
     */
    public static Retrofit createAdapter(final String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new UserAgentInterceptor())
                .addNetworkInterceptor(new AuthInterceptor())
                .authenticator(new Authenticator() {
                    @Override
                    public Request authenticate(Route route, Response response) throws IOException {
                        if (response.code() == 401) {
                            boolean success = refreshToken();
                            if (!success) {
                                Bus.getInstance().post(new Event.OnLogoutChanged());
                                return null;
                            }
                        }
                        return response.request().newBuilder().build();
                    }
                })
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd").create()))
                .build();
    }

    public static IdoService createIdoService(String url) {
        return createAdapter(url).create(IdoService.class);
    }

    /**
     * Returns true only when a token body came back and was stored. A 400 or an empty body clears
     * the session through logout, and other exceptions are logged and yield false. An IOException
     * is rethrown, so the original call fails with it.
     */
    private static boolean refreshToken() throws IOException {

        try {
            // execute() blocks the authenticator's thread until the token endpoint answers, using
            // a fresh client built by this same factory.
            retrofit2.Response<TokenResponse> response = ServiceFactory.createIdoService(Constants.apiHost() + "ws/v2/").
                    loginRefresh(
                            Constants.apiHost() + "authorizationserver/oauth/token",
                            "YOUR_CLIENT_ID",
                            "password",
                            IdoPrefs.getInstance().getUsername(),
                            IdoPrefs.getInstance().getPassword())
                    .execute();

            if (response != null) {
                if (response.code() == 400) {
                    IdoPrefs.getInstance().logout();
                } else {
                    TokenResponse token = response.body();
                    if (token != null) {
                        IdoPrefs.getInstance().setToken(token.getToken());
                        return true;
                    } else {
                        IdoPrefs.getInstance().logout();
                    }
                }
            }

        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            Log.e("error: ", String.valueOf(e.getMessage()), e);
        }
        return false;
    }
}
