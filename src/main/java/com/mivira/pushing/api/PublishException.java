/*
 * A checked publish failure whose cause may be null.
 */
package com.mivira.pushing.api;

public class PublishException extends Exception {

    public PublishException(String message, Throwable cause) {
        super(message, cause);
    }
}
