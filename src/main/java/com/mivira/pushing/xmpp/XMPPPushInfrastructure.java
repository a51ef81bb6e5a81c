/*
 * Publishes a push by wrapping the user name, subject and string properties into an XMPP message
 * stanza and POSTing it as UTF-8 XML to a fixed URL. The constructor fixes the domain appended to
 * every user name and the endpoint, and each call to getMessagePublisher returns a new publisher
 * that shares them and keeps no other state. A transport failure or any reply other than 200
 * becomes a PublishException.
 */
package com.mivira.pushing.xmpp;

import com.mivira.pushing.api.MessagePublisher;
import com.mivira.pushing.api.PublishException;
import com.mivira.pushing.api.PushInfrastructure;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class XMPPPushInfrastructure implements PushInfrastructure {

    private final String domain;
    private final String url;

    public XMPPPushInfrastructure(String domain, String url) {
        this.domain = domain;
        this.url = url;
    }

    public MessagePublisher getMessagePublisher() {
        return new MessagePublisher() {
            public void publish(String subject, String userName, Map<String, String> properties) throws PublishException {
                StringBuilder xml = new StringBuilder("<message to=\"").append(escape(userName + "@" + domain))
                        .append("\"><subject>").append(escape(subject))
                        .append("</subject><properties xmlns=\"http://www.jivesoftware.com/xmlns/xmpp/properties\">");
                // Each map entry becomes one property typed string, in the map's iteration order.
                for (Map.Entry<String, String> property : properties.entrySet()) {
                    xml.append("<property><name>").append(escape(property.getKey()))
                            .append("</name><value type=\"string\">").append(escape(property.getValue()))
                            .append("</value></property>");
                }
                xml.append("</properties></message>");
                int status;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(xml.toString().getBytes("UTF-8"));
                    out.close();
                    status = connection.getResponseCode();
                } catch (IOException e) {
                    throw new PublishException("could not publish to " + userName, e);
                }
                // Only 200 counts as success, so a 201 or 204 also throws here, and this check
                // sits outside the try so this exception is not wrapped as an IOException failure.
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new PublishException("push server answered " + status, null);
                }
            }
        };
    }

    /**
     * The ampersand is replaced first; otherwise the ampersands of entities produced by the later
     * replacements would be escaped a second time. A null text throws NullPointerException.
     */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
