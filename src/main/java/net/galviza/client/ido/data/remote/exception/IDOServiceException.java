/*
 * Wraps a service failure as a message, keeping the Error model when one is given and using its
 * toString as the text.
 */
package net.galviza.client.ido.data.remote.exception;

import net.galviza.client.ido.data.model.Error;

public class IDOServiceException extends ServiceException {

    /**
     * Null when the String constructor was used.
     */
    private Error error;

    public IDOServiceException(String string) {
        super(string);
    }

    public IDOServiceException(Error error) {
        super(error.toString());
        this.error = error;
    }

    public Error getError() {
        return error;
    }
}
