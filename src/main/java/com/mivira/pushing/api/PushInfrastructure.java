/*
 * Supplies the MessagePublisher through which pushes to users go out.
 */
package com.mivira.pushing.api;

public interface PushInfrastructure {

    MessagePublisher getMessagePublisher();
}
