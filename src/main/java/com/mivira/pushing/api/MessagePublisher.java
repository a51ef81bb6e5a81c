/*
 * Sends one message with a subject and string properties to a named user, or throws
 * PublishException.
 */
package com.mivira.pushing.api;

import java.util.Map;

public interface MessagePublisher {

    void publish(String subject, String userName, Map<String, String> properties) throws PublishException;
}
