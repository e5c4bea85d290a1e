/*
 * Stand-in for the game's pay server (a game's server, not part of this source). It listens on
 * loopback, takes Common's form POST at /PlatformPay/googlePay/verifyPurchase and answers with the
 * JSON of a PayResultMessage built from the form. It cannot ask Google to verify the purchase, so
 * the code is always PayCode.PAYEVIFY_FAIL_CODE. Start it with: java payserver.PayServer [port]
 */
package payserver;

import com.common.GoogleResultInfo;
import com.common.PayCode;
import com.common.PayResultMessage;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/PlatformPay/googlePay/verifyPurchase", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
                PayResultMessage message = new PayResultMessage();
                message.setCode(PayCode.PAYEVIFY_FAIL_CODE);
                message.setMessage("purchase not verified: this server cannot reach Google");
                message.setData(new GoogleResultInfo(form.get("userId"), form.get("currentPrice"),
                        form.get("googleOrderId"), form.get("extinfo"), form.get("productId"), null, 0));
                byte[] body = new Gson().toJson(message).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("pay server on 127.0.0.1:" + port);
    }
}
