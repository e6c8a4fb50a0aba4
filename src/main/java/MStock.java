/*
 * Starts the application once, building the shared forms, storage and images that the other
 * classes reach through their stock reference, then shows the main menu. Several screen fields
 * start null and are filled in later by other classes, such as recordStoreForm by Portfolio.store.
 * The static helpers handle money as text: parseMoney turns it into whole cents, and formatPrice
 * and formatValue turn it back into two-decimal text, the latter with thousands separators.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It holds the screens, images and texts that the other classes read through
 * stock., and the money helpers they share.
 */
public final class MStock extends MIDlet {

    public Display              display;
    public MainMenuForm         mainForm;
    public ErrorForm            errorForm;
    public NoticeForm           noticeForm;
    public Alert                alert;
    public AboutForm            aboutForm;
    public Portfolio            portfolio;
    public Database             database;
    public WatchlistSelector    watchlistSelector;
    public PortfolioListForm    portfolioListForm;
    public WatchlistForm        watchlistForm;
    public RecordStoreForm      recordStoreForm;
    public PerformanceForm      performanceForm;
    public StoreForm            storeForm;
    public SettingsForm         settingsForm;
    public ArticleForm          article;

    // Exchange code of the last quote, set by the main menu.
    public String               exchange = "none";
    // Whether the summary shows each label and its value in one entry.
    public boolean              labelWithValue = true;

    public Image logoImage, nameImage, stocksImage, marketImage, profitImage, articleImage;

    /**
     * Screen titles, command labels and messages used by the other classes are read from these
     * fields.
     */
    public String aboutTitle          = "About";
    public String backLabel           = "Back";
    public String addHoldingTitle     = "Edit Holding";
    public String saveLabel           = "Save";
    public String priceLabel          = "Purchase price:";
    public String sharesLabel         = "Shares:";
    public String dateLabel           = "Purchase date:";
    public String currentPriceLabel   = "Current price:";
    public String profitLabel         = "Profit:";
    public String exchangeAS          = "Amsterdam";
    public String exchangeBR          = "Brussels";
    public String exchangeCO          = "Copenhagen";
    public String exchangeIR          = "Dublin";
    public String exchangeDE          = "Germany XETRA";
    public String exchangeLS          = "Lisbon";
    public String exchangeL           = "London";
    public String exchangeMC          = "Madrid";
    public String exchangeMI          = "Milan";
    public String exchangeOL          = "Oslo";
    public String exchangePA          = "Paris";
    public String exchangeST          = "Stockholm";
    public String exchangeSW          = "Switzerland";
    public String exchangeVI          = "Vienna";
    public String settingsLabel       = "Settings";
    public String watchlistBackLabel  = "Back to watchlist";
    public String storeTitle          = "Store";
    public String portfolioLabel      = "Portfolio";
    public String holdingsLabel       = "Holdings";
    public String performanceLabel    = "Performance";
    public String yahooLookupLabel    = "Symbol lookup";
    public String aboutLabel          = "About";
    public String exitLabel           = "Exit";
    public String quoteLabel          = "Quote";
    public String symbolLabel         = "Symbol:";
    public String exchangeLabel       = "Exchange:";
    public String summaryTitle        = "Summary";
    public String selectLabel         = "Select";
    public String alertTitle          = "Notice";
    public String platformErrorMessage = "The phone cannot open this link.";
    public String errorMessage        = "The connection or the storage failed.";
    public String settingsMessage     = "Fetching, please wait...";
    public String invalidSymbolMessage = "The symbol is not valid.";
    public String noExchangeMessage   = "Choose an exchange.";
    public String noRecordsMessage    = "There are no records.";


    /**
     * startApp runs again when the application resumes after pauseApp, so an existing display
     * means the screens are already built and must not be replaced.
     */
    protected void startApp() {
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        logoImage = image("/Logo.png");
        nameImage = image("/Name.png");
        stocksImage = image("/Stocks.png");
        marketImage = image("/Market.png");
        profitImage = image("/Profit.png");
        errorForm = new ErrorForm(this);
        noticeForm = new NoticeForm(this);
        // If the store cannot be opened, database.recordStore stays null, and later reads of
        // holdings come back empty or show the error form.
        database = new Database(this);
        watchlistSelector = new WatchlistSelector(this);
        portfolio = new Portfolio(this);
        mainForm = new MainMenuForm(this);
        mainForm.addCommand(mainForm.settingsCommand);
        display.setCurrent(mainForm);
    }

    /**
     * Any failure, such as a missing resource, gives null instead of stopping startup.
     */
    private static Image image(String name) {
        try {
            return Image.createImage(name);
        } catch (Exception e) {
            return null;
        }
    }

    protected void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    /** The amount with two decimals: "12.5" gives "12.50". */
    public static String formatPrice(String amount) {
        // Because it parses first, text that parseMoney rejects, such as "N/A", throws
        // NumberFormatException here too.
        return parseMoney(amount).toString();
    }

    /** Like formatPrice, with thousands grouped: "-1234.5" gives "-1,234.50". */
    public static String formatValue(String amount) {
        StringBuffer text = new StringBuffer(formatPrice(amount));
        int first = text.charAt(0) == '-' ? 1 : 0;
        // The point's position is found once, before any comma goes in; inserting at i only shifts
        // characters to its right, so stepping left by three still lands correctly. For
        // "1234567.00" the point is at 7, giving commas at 4 and then 1: "1,234,567.00". first
        // keeps a comma from following a minus sign, so "-123.00" stays as it is.
        for (int i = text.toString().indexOf('.') - 3; i > first; i -= 3) {
            text.insert(i, ',');
        }
        return text.toString();
    }

    /**
     * Reads an amount such as "12", "12.5" or "-3.25"; anything else, more than two decimals
     * included, throws NumberFormatException.
     */
    public static Money parseMoney(String text) {
        // Skips one leading minus; the sign goes back onto the cents at the end.
        int start = text.startsWith("-") ? 1 : 0;
        long cents = 0;
        // -1 until the point is seen, then the count of digits after it.
        int decimals = -1;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            // A point is taken only once and never as the first character after any sign, so ".5",
            // "-.5" and "1.2.3" throw.
            if (c == '.' && decimals < 0 && i > start) {
                decimals = 0;
            } else if (c >= '0' && c <= '9' && decimals < 2) {
                cents = cents * 10 + (c - '0');
                if (decimals >= 0) {
                    decimals++;
                }
            } else {
                throw new NumberFormatException(text);
            }
        }
        // Rejects "", a lone "-" and a trailing point such as "12.".
        if (text.length() == start || decimals == 0) {
            throw new NumberFormatException(text);
        }
        // Scales to cents: "12" gives 12, then 1200; "12.5" gives 125, then 1250; two decimals are
        // already cents.
        if (decimals < 0) {
            cents *= 100;
        } else if (decimals == 1) {
            cents *= 10;
        }
        return new Money(start == 1 ? -cents : cents);
    }
}
