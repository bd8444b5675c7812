/*
 * Maps a network Throwable to a coarse error kind: ENDPOINT for an unresolved host, TIMEOUT for
 * timeouts and failed connections, and UNKNOWN for anything else, including null.
 */
package net.galviza.support.util;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public enum Error {

    ENDPOINT,

    TIMEOUT,

    UNKNOWN,;

    public static Error find(Throwable t) {
        return t instanceof UnknownHostException ? ENDPOINT :
                t instanceof SocketTimeoutException || t instanceof TimeoutException || t instanceof ConnectException
                        ? TIMEOUT : UNKNOWN;
    }

}
