import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Fetches one quote page in its own thread and reads the price that follows "Last Trade:".
 * While a list is watched the quote joins it; otherwise an alert shows it.
 */
public final class QuoteFetcher implements Runnable {

    private MStock stock;

    private String url;
    private String symbol;
    private String exchange;

    public QuoteFetcher(MStock stock, String url, String symbol, String exchange) {
        this.stock = stock;
        this.url = url;
        this.symbol = symbol;
        this.exchange = exchange;
    }

    public final void fetch() {
        new Thread(this).start();
    }

    public final void run() {
        String page;
        try {
            page = read(url);
        } catch (IOException e) {
            stock.errorForm.errorType = 0;
            stock.errorForm.show(stock.errorMessage);
            return;
        }

        int at = page.indexOf("Last Trade:");
        if (at < 0) {
            stock.errorForm.errorType = 0;
            stock.errorForm.show(stock.invalidSymbolMessage);
            return;
        }
        // Skips the tags after the label; the price is the text before the next tag.
        at += "Last Trade:".length();
        while (at < page.length() && (page.charAt(at) == '<' || page.charAt(at) <= ' ')) {
            at = page.charAt(at) == '<' ? page.indexOf('>', at) + 1 : at + 1;
        }
        int end = page.indexOf('<', at);
        String price = page.substring(at, end < 0 ? page.length() : end).trim();

        if (stock.watchlistSelector.watching) {
            stock.portfolio.addQuote(symbol, exchange, price);
            stock.display.setCurrent(stock.portfolio.holdingsList);
        } else {
            stock.alert = new Alert(stock.quoteLabel, symbol + ": " + price, null, AlertType.INFO);
            stock.alert.setTimeout(Alert.FOREVER);
            stock.display.setCurrent(stock.alert, stock.mainForm);
        }
    }

    /** GETs url and gives the body as UTF-8 text. */
    static String read(String url) throws IOException {
        HttpConnection connection = (HttpConnection) Connector.open(url);
        try {
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new String(body.toByteArray(), "UTF-8");
        } finally {
            connection.close();
        }
    }
}
