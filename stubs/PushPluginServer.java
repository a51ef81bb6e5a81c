// Stand-in for the XMPP server (Openfire-style) with the push plugin, which routes each posted
// message stanza to the user's device. It cannot be had here: this prints what each user would be sent.
// Run: java stubs/PushPluginServer.java [port]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.net.InetSocketAddress;

/**
 * Prints the recipient, subject and each property name and value of every posted message stanza
 * and answers 200; a request that is not a POST, a root element that is not a message, a missing
 * or empty to attribute, or a body that fails to parse gets 400.
 */
public class PushPluginServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9090;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/plugins/push/packet", PushPluginServer::handle);
        server.start();
        System.out.println("push plugin stand-in listening on http://127.0.0.1:" + port + "/plugins/push/packet");
    }

    static void handle(HttpExchange exchange) throws java.io.IOException {
        int status = 400;
        try {
            Element message = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(exchange.getRequestBody()).getDocumentElement();
            if ("POST".equals(exchange.getRequestMethod()) && "message".equals(message.getTagName())
                    && !message.getAttribute("to").isEmpty()) {
                StringBuilder out = new StringBuilder("to " + message.getAttribute("to"));
                NodeList subject = message.getElementsByTagName("subject");
                if (subject.getLength() > 0) {
                    out.append("\n  subject: ").append(subject.item(0).getTextContent());
                }
                NodeList properties = message.getElementsByTagName("property");
                for (int i = 0; i < properties.getLength(); i++) {
                    Element property = (Element) properties.item(i);
                    out.append("\n  ").append(property.getElementsByTagName("name").item(0).getTextContent())
                            .append(": ").append(property.getElementsByTagName("value").item(0).getTextContent());
                }
                System.out.println(out);
                status = 200;
            }
        } catch (Exception e) {
            // not a message stanza: answer 400
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
