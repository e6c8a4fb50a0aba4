/*
 * Searches the news from the store screen against the server that App.start launches, with one app
 * started for the class. It follows the screens that result: the headline list, an article and the
 * way back. It also covers the notice shown for an empty list and the error form when no
 * connection can be made.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class StoreTest {

    private static MStock stock;

    @BeforeClass
    public static void start() throws Exception {
        stock = App.start();
    }

    /**
     * Opens the store screen from the main menu, types symbol into its field and presses Search.
     * It then waits for any StockSearchList, so it returns as soon as one is shown.
     */
    private static List search(String symbol) throws Exception {
        App.press(stock.mainForm, stock.storeTitle);
        App.await(stock.storeForm.storeScreen);
        App.type(stock.storeForm, "symbolField", symbol);
        App.press(stock.storeForm.storeScreen, "Search");
        return (List) App.await(StockSearchList.class);
    }

    @Test
    public void aSearchListsTheHeadlinesAndOpensAnArticle() throws Exception {
        List results = search("asml.as");
        assertEquals("Orders rise\nDividend up\n", App.entries(results));
        App.choose(results, 1);
        ArticleForm article = (ArticleForm) App.await(stock.article);
        // The title ends with a newline. The text holds the title, an empty line, the source, the
        // link and the summary. The summary's & and <more> come through as plain text after the
        // server's escaping.
        assertEquals("Dividend up\n", article.getTitle());
        assertEquals("Dividend up\n\nDaily\nhttp://news.example/2\nA higher payout & <more>\n",
                     App.text(article));
        App.press(article, stock.backLabel);
        assertSame(results, App.await(results));
        App.press(results, stock.backLabel);
        assertSame(stock.storeForm.storeScreen, App.await(stock.storeForm.storeScreen));
    }

    @Test
    public void noNewsGivesAnEmptyListAndNoConnectionTheErrorForm() throws Exception {
        search("asml.as");
        // xyz matches no news line, so its list has no entries. Select on the empty list shows
        // noticeForm, whose Back returns to the store screen.
        List empty = search("xyz");
        assertEquals(0, empty.size());
        App.press(empty, stock.selectLabel);
        App.press(stock.noticeForm, stock.backLabel);
        assertSame(stock.storeForm.storeScreen, App.await(stock.storeForm.storeScreen));
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the search's connection fail, which brings up the error form with the
        // general message. The finally block restores the port.
        System.setProperty("http.proxyPort", "1");
        try {
            App.press(stock.storeForm.storeScreen, "Search");
            assertEquals(stock.errorMessage + "\n", App.text((ErrorForm) App.await(stock.errorForm)));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
