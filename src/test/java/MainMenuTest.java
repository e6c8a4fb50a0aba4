/*
 * Checks the main menu of an app started once for the whole class. It must appear with its
 * settings command and a fourteen-entry exchange choice, and About and Symbol lookup must hand
 * their pages to the host. App records those pages in hostMessages through the emulator's message
 * listener. The first test waits for the main menu because the app reaches it in a thread of its
 * own.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {

    private static MStock stock;

    @BeforeClass
    public static void start() throws Exception {
        stock = App.start();
    }

    @Test
    public void startShowsTheMainMenuWithSettings() throws Exception {
        assertSame(stock.mainForm, App.await(stock.mainForm));
        assertTrue(App.commands(stock.mainForm).contains(stock.mainForm.settingsCommand));
        assertEquals(14, ((ChoiceGroup) App.field(stock.mainForm, "exchangeChoice")).size());
    }

    @Test
    public void aboutHandsItsWebsiteToTheHostAndGoesBack() throws Exception {
        App.press(stock.mainForm, "About");
        assertSame(stock.aboutForm, App.await(stock.aboutForm));
        App.press(stock.aboutForm, "Visit Samplesoft");
        awaitHostMessage("http://www.samplesoft.example");
        App.press(stock.aboutForm, "Back");
        assertSame(stock.mainForm, App.await(stock.mainForm));
    }

    @Test
    public void lookupHandsItsPageToTheHost() throws Exception {
        App.press(stock.mainForm, "Symbol lookup");
        awaitHostMessage("http://finance.yahoo.com/lookup");
    }

    private static void awaitHostMessage(String url) throws InterruptedException {
        // Polls up to fifty times, 100 ms apart, and looks for the URL as a substring of the
        // Vector's string form, which holds every message recorded so far.
        for (int i = 0; i < 50 && !App.hostMessages.toString().contains(url); i++) {
            Thread.sleep(100);
        }
        // If it fails, the assertion message is the whole recorded list, so the report shows what
        // the host got instead.
        assertTrue(App.hostMessages.toString(), App.hostMessages.toString().contains(url));
    }
}
