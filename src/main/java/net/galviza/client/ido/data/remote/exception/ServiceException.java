/*
 * Checked throwable that IDOServiceException extends; carries an optional message.
 */
package net.galviza.client.ido.data.remote.exception;

public class ServiceException extends Throwable {

    public ServiceException() {
    }

    public ServiceException(String message) {
        super(message);
    }

}
