/*
 * Stand-in for the quote and news server that the app asks, which can't be reached from here.
 * Run it as `java stubs/FinanceServer.java PORT [FOLDER]`: it listens on 127.0.0.1 only and answers
 * from quotes.txt (SYMBOL;price) and news.txt (SYMBOL;title;source;link;summary) in FOLDER, by
 * default stubs, read again for each request. The app reaches it through the emulator's
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 *   GET /q?s=SYMBOL              an HTML page with "Last Trade:" and the price, or without it
 *   GET /rss/headline?s=SYMBOL   RSS 2.0, one <item> per news line of the symbol
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class FinanceServer {

    public static void main(String[] args) throws IOException {
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs");
        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> answer(exchange, folder));
        server.start();
        System.out.println("FinanceServer listening on 127.0.0.1:" + args[0]);
    }

    static void answer(HttpExchange exchange, Path folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String symbol = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("s=")) {
                symbol = URLDecoder.decode(pair.substring(2), "UTF-8");
            }
        }
        StringBuilder body = new StringBuilder();
        String type = "text/html";
        if (path.equals("/q")) {
            List<String[]> quotes = lines(folder.resolve("quotes.txt"), symbol);
            body.append("<html><body><h1>").append(escape(symbol)).append("</h1>");
            if (quotes.isEmpty()) {
                body.append("<p>There is no quote for this symbol.</p>");
            } else {
                body.append("<table><tr><th>Last Trade:</th><td><b>")
                    .append(escape(quotes.get(0)[1])).append("</b></td></tr></table>");
            }
            body.append("</body></html>");
        } else if (path.equals("/rss/headline")) {
            type = "application/rss+xml";
            body.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>")
                .append("<title>Headlines for ").append(escape(symbol)).append("</title>\n");
            for (String[] news : lines(folder.resolve("news.txt"), symbol)) {
                body.append("<item><title>").append(escape(news[1])).append("</title><link>")
                    .append(escape(news[3])).append("</link><description>").append(escape(news[4]))
                    .append("</description><source>").append(escape(news[2]))
                    .append("</source></item>\n");
            }
            body.append("</channel></rss>\n");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The lines of file whose first field is symbol, case ignored, split at ';'. */
    static List<String[]> lines(Path file, String symbol) throws IOException {
        List<String[]> found = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] fields = line.split(";", -1);
            if (fields[0].trim().equalsIgnoreCase(symbol)) {
                found.add(fields);
            }
        }
        return found;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
