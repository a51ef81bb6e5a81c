/*
 * Runs App and the XMPP publisher against an in-process HTTP server on a free loopback port, which
 * parses each posted body as XML and keeps its root element in posts. Before each test, start
 * points the push.url system property at that server, and the status field decides what the server
 * answers, so a test can force a refusal. The helper app(i) checks that the i-th post's first
 * property is named app and parses its value as JSON.
 */
package com.mivira.pushing;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivira.pushing.api.MessagePublisher;
import com.mivira.pushing.api.PublishException;
import com.mivira.pushing.xmpp.XMPPPushInfrastructure;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

public class AppTest {
    /**
     * Recipient suffixes in the order posts must arrive; each is appended to a shared prefix to
     * form the expected user name.
     */
    private static final String[] IDS = {"71CBD5AC", "71CBD5AF", "81CBD5AB", "71CBD5BC", "71CBD5AD", "81CBD5CC"};
    private final List<Element> posts = new ArrayList<Element>();
    private int status = 200;
    private HttpServer server;
    private String url;

    @Before
    public void start() throws IOException {
        // Port 0 makes the system pick a free port, read back below to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/plugins/push/packet", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    posts.add(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(exchange.getRequestBody()).getDocumentElement());
                } catch (Exception e) {
                    throw new IOException(e);
                }
                // A length of -1 tells the server the reply has no body.
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/plugins/push/packet";
        System.setProperty("push.url", url);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static String text(Element element, String tag) {
        // Takes the first matching descendant; if none exists item(0) is null and this throws
        // NullPointerException.
        return element.getElementsByTagName(tag).item(0).getTextContent();
    }

    private JsonObject app(int i) {
        assertEquals("app", text(posts.get(i), "name"));
        return new Gson().fromJson(text(posts.get(i), "value"), JsonObject.class);
    }

    @Test
    public void mainPublishesDataPushToSixUsers() throws Exception {
        App.main(new String[0]);
        assertEquals(6, posts.size());
        for (int i = 0; i < 6; i++) {
            // main must send to all six users in IDS order, each as a msgType 103 push for appId
            // "17".
            assertEquals("D82BC1146DCA46CEA37ED3FC" + IDS[i] + "@push.example", posts.get(i).getAttribute("to"));
            assertEquals("应用推送", text(posts.get(i), "subject"));
            assertEquals(103, app(i).get("msgType").getAsInt());
            assertEquals("17", app(i).getAsJsonObject("objectContent").get("appId").getAsString());
        }
    }

    @Test
    public void pushAppMsg102PublishesModelRelease() throws Exception {
        App.pushAppMsg102();
        assertEquals(6, posts.size());
        // Index 5 is the sixth and last post, the one checked for msgType 102, four body entries
        // and six user names.
        JsonObject app = app(5);
        assertEquals(102, app.get("msgType").getAsInt());
        assertEquals(4, app.getAsJsonObject("objectContent").getAsJsonArray("body").size());
        assertEquals(6, app.getAsJsonArray("toUserNames").size());
    }

    @Test
    public void publisherEscapesValuesAndFailsOnRefusalOrNoServer() throws Exception {
        MessagePublisher publisher = new XMPPPushInfrastructure("push.example", url).getMessagePublisher();
        publisher.publish("s", "u", Collections.singletonMap("app", "<a & \"b\">"));
        // The parser undoes the escaping, so the value must come back exactly as sent.
        assertEquals("<a & \"b\">", text(posts.get(0), "value"));
        status = 500;
        // The first pass fails on the 500 answer; the server is then stopped, so the second pass
        // fails because the connection itself breaks.
        for (int i = 0; i < 2; i++) {
            try {
                publisher.publish("s", "u", Collections.singletonMap("app", "x"));
                fail();
            } catch (PublishException expected) {
            }
            server.stop(0);
        }
    }

    @Test
    public void slf4jBindsNopLogger() {
        // Passes only when no logging backend binds slf4j, leaving its no-op factory active.
        assertEquals("org.slf4j.impl.NOPLoggerFactory", LoggerFactory.getILoggerFactory().getClass().getName());
    }
}
