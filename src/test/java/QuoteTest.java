/*
 * Quotes symbols through the main menu against the server that App.start launches, and checks what
 * the app shows. A known stock or index gets an Alert with its price, each bad symbol gets the
 * error form with the invalid-symbol message, and a failed connection gets the error form with the
 * general message. The class shares one started app, so the later tests wait for the main menu
 * before quoting and press Back to leave the error form.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.Test;

public class QuoteTest {

    private static MStock stock;

    @BeforeClass
    public static void start() throws Exception {
        stock = App.start();
    }

    @Test
    public void aStockOnOneExchangeAndAnIndexShowTheirPrices() throws Exception {
        App.quote("asml", 0);
        assertEquals("asml: 512.30", ((Alert) App.await(Alert.class)).getString());
        // Sets the main form back directly so that the next quote starts from it.
        stock.display.setCurrent(stock.mainForm);
        App.await(stock.mainForm);
        // The index through the form's Quote command, the stock above through the field's.
        App.type(stock.mainForm, "symbolField", "^aex");
        App.press(stock.mainForm, stock.quoteLabel);
        assertEquals("^aex: 871.45", ((Alert) App.await(Alert.class)).getString());
    }

    @Test
    public void badSymbolsShowTheErrorForm() throws Exception {
        // The three bad symbols are an empty one, a twenty-letter one, and one with no line in
        // quotes.txt.
        String[] symbols = {"", "ABCDEFGHIJKLMNOPQRST", "NOPE"};
        for (int i = 0; i < symbols.length; i++) {
            App.await(stock.mainForm);
            App.quote(symbols[i], 0);
            assertSame(symbols[i], stock.errorForm, App.await(stock.errorForm));
            assertEquals(stock.invalidSymbolMessage + "\n", App.text(stock.errorForm));
            App.press(stock.errorForm, "Back");
        }
    }

    @Test
    public void aFailedConnectionShowsTheErrorForm() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the proxy connection fail. The finally block restores the port and leaves
        // the error form, so the app is back on the main menu afterwards.
        System.setProperty("http.proxyPort", "1");
        try {
            App.await(stock.mainForm);
            App.quote("asml", 0);
            assertSame(stock.errorForm, App.await(stock.errorForm));
            assertEquals(stock.errorMessage + "\n", App.text(stock.errorForm));
        } finally {
            System.setProperty("http.proxyPort", port);
            App.press(stock.errorForm, "Back");
        }
    }
}
