/*
 * Turns a Retrofit response into the stream callers subscribe to: a successful response emits its
 * body (null for Void endpoints, so onNext and onCompleted still run); any other status fails with
 * an IDOServiceException carrying the server's Error, parsed from the error body. An error body
 * that is missing or not an Error object gives an empty Error, whose message is the generic one.
 */
package net.galviza.client.ido.data.remote.validation;

import com.google.gson.Gson;

import net.galviza.client.ido.data.model.Error;
import net.galviza.client.ido.data.remote.exception.IDOServiceException;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class IdoServiceValidateFunc<T> implements Func1<Response<T>, Observable<T>> {

    private static final Gson GSON = new Gson();

    @Override
    public Observable<T> call(Response<T> response) {
        if (response.isSuccessful()) {
            return Observable.just(response.body());
        }
        return Observable.error(new IDOServiceException(parseError(response.errorBody())));
    }

    private static Error parseError(ResponseBody body) {
        Error error = null;
        if (body != null) {
            try {
                error = GSON.fromJson(body.charStream(), Error.class);
            } catch (Exception ignored) {
                // not an Error object: fall back to the generic message
            } finally {
                body.close();
            }
        }
        return error != null ? error : new Error();
    }
}
