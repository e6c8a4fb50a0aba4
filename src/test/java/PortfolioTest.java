import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The watchlist, the portfolio, performance and settings, in the order a person would go. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PortfolioTest {

    private static MStock stock;

    @BeforeClass
    public static void start() throws Exception {
        stock = App.start();
    }

    /**
     * Reads the given record of stock.database.recordStore as text. Record ids start at 1, so
     * record 1 is the first symbol quoted into the selected list.
     */
    private static String record(int id) throws Exception {
        return new String(stock.database.recordStore.getRecord(id));
    }

    @Test
    public void a_withoutRecordsPortfolioAndHoldingsShowTheErrorAndPerformanceNoProfit() throws Exception {
        String[] commands = {stock.portfolioLabel, stock.holdingsLabel};
        // With nothing stored yet, both commands land on the error form with the no-records
        // message. Back must bring the main menu up again before the next command is pressed.
        for (int i = 0; i < commands.length; i++) {
            App.press(stock.mainForm, commands[i]);
            assertSame(stock.errorForm, App.await(stock.errorForm));
            assertEquals(stock.noRecordsMessage + "\n", App.text(stock.errorForm));
            App.press(stock.errorForm, stock.backLabel);
            App.await(stock.mainForm);
        }
        // Performance still opens with no records and shows a zero total.
        App.press(stock.mainForm, stock.performanceLabel);
        assertEquals("Total profit: 0.00\n", App.text((PerformanceForm) App.await(stock.performanceForm)));
    }

    @Test
    public void b_aChosenListTakesTheQuotesLookedUpAfter() throws Exception {
        App.press(stock.mainForm, stock.watchlistBackLabel);
        // Entry 1 of the selector is the list named Portfolio. Choosing it opens that list's
        // holdings and directs later quotes into it.
        App.choose((List) App.await(stock.watchlistSelector.selectorScreen), 1);
        assertSame(stock.portfolio.holdingsList, App.await(stock.portfolio.holdingsList));
        assertEquals("Portfolio", stock.watchlistSelector.selectedName);
        App.press(stock.portfolio.holdingsList, stock.backLabel);
        App.await(stock.mainForm);
        // Quoting phia on exchange 0 adds it to the chosen list. The record keeps the symbol as
        // typed, N/A for price, shares, date and profit, the suffix AS and the quoted 12.50.
        App.quote("phia", 0);
        assertSame(stock.portfolio.holdingsList, App.await(stock.portfolio.holdingsList));
        assertEquals("phia 12.50\n", App.entries(stock.portfolio.holdingsList));
        assertEquals("phia;N/A;N/A;N/A;AS;12.50;N/A", record(1));
    }

    @Test
    public void c_savingAHoldingStoresItsProfitAndRefreshesTheTotals() throws Exception {
        App.choose(stock.portfolio.holdingsList, 0);
        // The holding form is awaited by class because the test holds no reference to it yet.
        AddHoldingForm form = (AddHoldingForm) App.await(AddHoldingForm.class);
        App.type(form, "priceField", "10");
        App.type(form, "sharesField", "100");
        App.press(form, stock.saveLabel);
        assertEquals("Success!", stock.alert.getTitle());
        String[] fields = record(1).split(";");
        // The profit is (12.50 - 10) x 100 = 250.00, stored next to the entered price and shares.
        // The date field, index 3, is taken from the record itself here and checked against the
        // form below.
        assertEquals("phia;10;100;" + fields[3] + ";AS;12.50;250.00", record(1));
        // The market value is 12.50 x 100 = 1,250.00, with its thousands grouped.
        assertEquals("1,250.00", stock.portfolio.marketValue);
        assertEquals("250.00", stock.portfolio.profit);
        // Opened again, the holding shows the date it was saved with.
        App.choose(stock.portfolio.holdingsList, 0);
        // DateFormatter.format with 3 must give the form's date the same text as the stored date
        // field.
        assertEquals(fields[3], DateFormatter.format(((DateField) App.field(form, "dateField")).getDate(), 3));
    }

    @Test
    public void d_aBadPriceOrShareCountIsRefusedAndNothingStored() throws Exception {
        // The form opened in the previous test is still held in the portfolio's addHoldingForm
        // field, so this test edits it in place.
        AddHoldingForm form = (AddHoldingForm) App.field(stock.portfolio, "addHoldingForm");
        String before = record(1);
        // These are a price that is not a number, an empty share count and a share count with a
        // leading zero.
        String[][] entries = {{"ten", "100"}, {"10", ""}, {"10", "05"}};
        for (int i = 0; i < entries.length; i++) {
            App.type(form, "priceField", entries[i][0]);
            App.type(form, "sharesField", entries[i][1]);
            // Clearing alert first makes sure the Warning title comes from this press and not from
            // an earlier one.
            stock.alert = null;
            App.press(form, stock.saveLabel);
            assertEquals(entries[i][0] + entries[i][1], "Warning", stock.alert.getTitle());
            // Each refused save leaves the stored record unchanged.
            assertEquals(before, record(1));
        }
    }

    @Test
    public void e_theSummaryShowsTheOpenListInBothLayouts() throws Exception {
        App.press(stock.portfolio.holdingsList, stock.summaryTitle);
        // Awaited by class because the summary List is not held in any field the test reads.
        List summary = (List) App.await(List.class);
        assertEquals("Portfolio Name: Portfolio\nStocks held: 1\nPortfolio Mrkt Val: 1,250.00\n"
                     + "Portfolio Profit: 250.00\n", App.entries(summary));
        // With labelWithValue false, each label and its value become two separate entries.
        stock.labelWithValue = false;
        App.press(stock.portfolio.holdingsList, stock.summaryTitle);
        assertEquals("Portfolio Name: \nPortfolio\nStocks held: \n1\nPortfolio Mrkt Val: \n1,250.00\n"
                     + "Portfolio Profit: \n250.00\n", App.entries(summary));
        // Switching to entry 0, the Watch list, which holds no stocks, drops the market value and
        // profit lines from the summary.
        App.choose(stock.watchlistSelector.selectorScreen, 0);
        App.press(stock.portfolio.holdingsList, stock.summaryTitle);
        assertEquals("Portfolio Name: \nWatch\nStocks held: \n0\n", App.entries(summary));
    }

    @Test
    public void f_portfolioAndHoldingsListTheirRecordsAndOpenTheList() throws Exception {
        App.press(stock.portfolio.holdingsList, stock.backLabel);
        App.await(stock.mainForm);
        App.quote("asml", 0);
        App.await(stock.portfolio.holdingsList);
        // Watch is now open, so asml is stored as record 1 of recordStoreForm's store, while phia
        // stays where it was.
        assertEquals("asml;N/A;N/A;N/A;AS;512.30;N/A", new String(stock.recordStoreForm.recordStore.getRecord(1)));
        App.press(stock.mainForm, stock.holdingsLabel);
        // The holdings command shows watchlistForm.list with the asml record just stored.
        assertEquals("asml 512.30\n", App.entries((List) App.await(stock.watchlistForm.list)));
        App.press(stock.mainForm, stock.portfolioLabel);
        // Choosing entry 0 of the portfolio list opens the Portfolio list again, still holding
        // only phia.
        App.choose((List) App.await(stock.portfolioListForm.list), 0);
        assertSame(stock.portfolio.holdingsList, App.await(stock.portfolio.holdingsList));
        assertEquals("phia 12.50\n", App.entries(stock.portfolio.holdingsList));
    }

    @Test
    public void g_performanceShowsEachProfitAndTheTotal() throws Exception {
        App.press(stock.mainForm, stock.performanceLabel);
        // Performance lists each profit, then an empty line, then the total. Here phia's 250.00 is
        // the only profit, so the total equals it.
        assertEquals("phia: 250.00\n\nTotal profit: 250.00\n",
                     App.text((PerformanceForm) App.await(stock.performanceForm)));
    }

    @Test
    public void h_settingsSavedChangeTheSummaryLayout() throws Exception {
        App.press(stock.mainForm, stock.settingsLabel);
        SettingsForm settings = (SettingsForm) App.await(stock.settingsForm);
        ChoiceGroup layout = (ChoiceGroup) App.field(settings, "layoutChoice");
        // Ticking entry 0 of layoutChoice and pressing Back discards the change: labelWithValue
        // stays false and the tick is cleared.
        layout.setSelectedIndex(0, true);
        App.press(settings, stock.backLabel);
        assertFalse(stock.labelWithValue);
        assertFalse(layout.isSelected(0));
        // The same tick followed by Save sets labelWithValue to true, so each summary entry holds
        // its label and value together again.
        layout.setSelectedIndex(0, true);
        App.press(settings, stock.saveLabel);
        assertTrue(stock.labelWithValue);
        App.press(stock.portfolio.holdingsList, stock.summaryTitle);
        assertEquals("Portfolio Name: Portfolio\nStocks held: 1\nPortfolio Mrkt Val: 1,250.00\n"
                     + "Portfolio Profit: 250.00\n", App.entries((List) App.await(List.class)));
    }
}
