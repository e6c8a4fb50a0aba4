/*
 * Builds the start screen, where the user enters a ticker symbol and picks an exchange, and routes
 * each menu command to its screen or action. A quote request maps the chosen exchange to a suffix
 * code in the shared stock.exchange, checks the symbol, builds a quote page address and hands it
 * to a new QuoteFetcher. Several screens are created lazily on first use and kept on stock, so
 * later visits reuse them with their state. The two commandAction overloads repeat the same quote
 * logic, so a change to one needs the same change in the other.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * Acts as listener for its own menu and for the symbol field's item command; all navigation goes
 * through stock.display.
 */
public final class MainMenuForm extends Form implements CommandListener, ItemCommandListener {

    private MStock stock;

    public Command      settingsCommand;
    private Command     watchlistBackCommand;
    private Command     exitCommand;
    private Command     aboutCommand;
    private Command     yahooLookupCommand;
    private Command     quoteCommand;
    private Command     holdingsCommand;
    private Command     portfolioCommand;
    private Command     performanceCommand;
    private Command     storeCommand;

    private StringItem  footerItem;
    private TextField   symbolField;
    private ChoiceGroup exchangeChoice;

    /**
     * Holds the last entered symbol between calls; each quote request overwrites it.
     */
    private String      symbol;
    /**
     * Reused by the portfolio and holdings commands for the record count they compare against
     * their list sizes.
     */
    private int         recordCount = 0;

    /**
     * Holds the most recent fetcher; a new quote request replaces it.
     */
    private QuoteFetcher fetcher;




    public MainMenuForm(MStock stock) {

        super("MobFinance");
        
        this.stock = stock;
        
        // The priority values 2 to 9 rank the SCREEN commands; in MIDP a lower value marks higher
        // importance.
        settingsCommand     =   new Command(this.stock.settingsLabel, Command.SCREEN, 2);
        watchlistBackCommand
                            =   new Command(this.stock.watchlistBackLabel, Command.SCREEN, 3);
        storeCommand        =   new Command(this.stock.storeTitle, Command.SCREEN, 4);
        portfolioCommand    =   new Command(this.stock.portfolioLabel, Command.SCREEN, 5);
        holdingsCommand     =   new Command(this.stock.holdingsLabel, Command.SCREEN, 6);
        performanceCommand  =   new Command(this.stock.performanceLabel, Command.SCREEN, 7);
        yahooLookupCommand  =   new Command(this.stock.yahooLookupLabel, Command.SCREEN, 8);
        aboutCommand        =   new Command(this.stock.aboutLabel, Command.SCREEN, 9);
        exitCommand         =   new Command(this.stock.exitLabel, Command.EXIT, 1);
        // This ITEM command is symbolField's default command, and is added to the form as well.
        quoteCommand        =   new Command(this.stock.quoteLabel, Command.ITEM, 3);
        
        // An empty label with LAYOUT_NEWLINE_BEFORE | LAYOUT_CENTER puts the footer on its own
        // centered line after the exchange choice.
        footerItem          =   new StringItem("", "EU Edition | Samplesoft", Item.PLAIN);
        footerItem.setLayout(Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_CENTER);

        this.append(new ImageItem(null, stock.logoImage, ImageItem.LAYOUT_NEWLINE_BEFORE
                                  | ImageItem.LAYOUT_NEWLINE_AFTER | ImageItem.LAYOUT_CENTER, null));

        // Capacity 20 means the longest possible entry has 20 characters, which the length check
        // in commandAction rejects, so 1 to 19 characters are accepted.
        symbolField         =   new TextField(stock.symbolLabel,
                                null, 20, TextField.ANY);

        this.addCommand(storeCommand);
        this.addCommand(watchlistBackCommand);
        this.addCommand(portfolioCommand);
        this.addCommand(performanceCommand);
        this.addCommand(holdingsCommand);
        this.addCommand(yahooLookupCommand);
        this.addCommand(aboutCommand);
        this.addCommand(exitCommand);

        this.append(symbolField);

        // The order of the appends below defines the indices 0 to 13 that commandAction maps to
        // exchange codes; inserting or reordering entries needs the same change in both switch
        // statements.
        exchangeChoice      =   new ChoiceGroup(stock.exchangeLabel, Choice.POPUP);

        exchangeChoice.append(stock.exchangeAS, null);
        exchangeChoice.append(stock.exchangeBR, null);  
        exchangeChoice.append(stock.exchangeCO, null);
        exchangeChoice.append(stock.exchangeIR, null);
        exchangeChoice.append(stock.exchangeDE, null);
        exchangeChoice.append(stock.exchangeLS, null);
        exchangeChoice.append(stock.exchangeL, null);
        exchangeChoice.append(stock.exchangeMC, null);
        exchangeChoice.append(stock.exchangeMI, null);
        exchangeChoice.append(stock.exchangeOL, null);
        exchangeChoice.append(stock.exchangePA, null);
        exchangeChoice.append(stock.exchangeST, null);
        exchangeChoice.append(stock.exchangeSW, null);
        exchangeChoice.append(stock.exchangeVI, null);
        
        this.append(exchangeChoice);
        this.append(footerItem);

        symbolField.setItemCommandListener(this);
        symbolField.setDefaultCommand(quoteCommand);
        // MicroEmulator's menu lists only the form's commands and its select key edits the text,
        // so the quote is offered on the form too; commandAction(Command, Displayable) takes it.
        this.addCommand(quoteCommand);
        
        this.setCommandListener(this);
    }


    /**
     * Opens the named record store, creating it if it does not exist. On any exception it shows
     * the error form with errorType 0 and returns null, so callers have to check for null.
     */
    private RecordStore openStore(String recordStoreName)
    {
        try {
            return RecordStore.openRecordStore(recordStoreName, true);
        } catch (Exception e) {
            stock.errorForm.errorType = 0;
            stock.errorForm.show(stock.errorMessage);
        }
        return null;
    }


    public final void commandAction(Command c, Displayable s) {
        // Only quoteCommand reaches this branch from the form menu; the item path enters
        // commandAction(Command, Item) instead.
        if (c == quoteCommand) {

            // Each index matches the position of its display name in exchangeChoice; for example,
            // index 6 gives the code "L".
            switch (exchangeChoice.getSelectedIndex()) {
                case 0:
                    stock.exchange  =   "AS";
                    break;
                case 1:
                    stock.exchange  =   "BR";
                    break;
                case 2:
                    stock.exchange  =   "CO";
                    break;
                case 3:
                    stock.exchange  =   "IR";
                    break;
                case 4:
                    stock.exchange  =   "DE";
                    break;
                case 5:
                    stock.exchange  =   "LS";
                    break;
                case 6:
                    stock.exchange  =   "L";
                    break;
                case 7:
                    stock.exchange  =   "MC";
                    break;
                case 8:
                    stock.exchange  =   "MI";
                    break;
                case 9:
                    stock.exchange  =   "OL";
                    break;
                case 10:
                    stock.exchange  =   "PA";
                    break;
                case 11:
                    stock.exchange  =   "ST";
                    break;
                case 12:
                    stock.exchange  =   "SW";
                    break;
                case 13:
                    stock.exchange  =   "VI";
                    break;
                // Any index outside 0 to 13, such as -1 when nothing is selected, falls to "none".
                default:
                    stock.exchange  =   "none";
            }

            // The notice form goes up before the symbol is checked; an error form or alert shown
            // below then replaces it.
            stock.noticeForm.noticeType =   0;
            stock.noticeForm.show(stock.settingsMessage);

            //find symbol

            symbol  =   symbolField.getString();

            // length check
            if (symbol.length() < 1 || symbol.length() >= 20) {
                // Reached for an empty symbol or one of 20 characters; a symbol such as "abc"
                // passes on.
                stock.errorForm.errorType = 0;
                stock.errorForm.show(stock.invalidSymbolMessage);
                return;
            }
            
            // Exchange Check
            else if (stock.exchange.equals("none")) {
                // Without an exchange code the user gets a two-second alert and then returns to
                // the main form.
                Alert alert     =   new Alert(stock.alertTitle, stock.noExchangeMessage,
                                              null, AlertType.INFO);
                alert.setTimeout(2000);
                stock.display.setCurrent(alert, stock.mainForm);
                return;
            }
            
             
            // fetch quote
            // Indices
            else if (symbol.startsWith("^")) {
                // Index symbols get no exchange suffix: the caret is sent percent-encoded as %5E
                // and the rest is uppercased, so "^abc" requests q?s=%5EABC with exchange "NA".
                fetcher  =   new QuoteFetcher(stock,
                             "http://finance.yahoo.com/q?s=%5E"
                             + symbol.substring(1).toUpperCase(), symbol, "NA");
                // fetch is called right after construction, so each request uses a fresh
                // QuoteFetcher.
                fetcher.fetch();
                return;
            }
            
            // Stocks regardless of exchange
            else if (stock.exchange.endsWith("NA")) {
                fetcher  =   new QuoteFetcher(stock,
                             "http://finance.yahoo.com/q?s="
                             + symbol.toLowerCase(), symbol, "NA");
                fetcher.fetch();
                    return;
            }
            
            // single exchange
            else {
                // Otherwise the lowercased symbol gets a dot and the exchange code, so "ABC" on
                // the first exchange requests q?s=abc.AS; the symbol and code are passed on as
                // well.
                fetcher  =   new QuoteFetcher(stock,
                             "http://finance.yahoo.com/q?s="
                             + symbol.toLowerCase()
                             + "." + stock.exchange, symbol, stock.exchange);
                fetcher.fetch();
                    return;
            }
        }

        // exit
        else if (c == exitCommand) {
            try {
                // destroyApp(false) runs before notifyDestroyed; if it throws, notifyDestroyed is
                // skipped and the message is only printed, so the app keeps running.
                stock.destroyApp(false);
                stock.notifyDestroyed();
            } catch (Exception e) {
            System.out.println(stock.errorMessage);
            }
        }


        // back to watchlist if necessary
        else if (c == watchlistBackCommand) {
            stock.watchlistSelector.watching   =   false;
            stock.display.setCurrent(stock.watchlistSelector.selectorScreen);
        }

        else if (c == portfolioCommand) {
            
            // Created once and kept on stock, so its list survives between visits.
            if (stock.portfolioListForm == null)
                stock.portfolioListForm = new PortfolioListForm(stock);
            
            try {
               // The count in stock.database's record store decides whether the cached list is
               // still complete.
               recordCount = stock.database.recordStore.getNumRecords();
            } catch (Exception e) {
               stock.errorForm.errorType = 0;
               stock.errorForm.show(stock.errorMessage);
               return;
            }
            
            // Zero records shows noRecordsMessage on the error form and leaves the list untouched.
            if (stock.database.recordStore == null || recordCount == 0)
            {
               stock.errorForm.show(stock.noRecordsMessage);
               return;
            } else if (recordCount <= stock.portfolioListForm.list.size()) {
               stock.display.setCurrent(stock.portfolioListForm.list);
               return;
            } else {
               // If refresh leaves the list empty, nothing new is shown and the current screen
               // stays.
               stock.portfolioListForm.refresh();
               if (stock.portfolioListForm.list.size() > 0)
               {
                  stock.display.setCurrent(stock.portfolioListForm.list);
                  return;
               }
            }

        }

        else if (c == aboutCommand) {
            // Built on first use and reused afterwards.
            if (stock.aboutForm == null)
                stock.aboutForm = new AboutForm(stock);
            stock.display.setCurrent(stock.aboutForm);
        }

        else if (c == holdingsCommand) {

            // Both forms are created lazily; the holdings count comes from recordStoreForm's store
            // but is compared with watchlistForm's list.
            if (stock.watchlistForm == null)
                stock.watchlistForm = new WatchlistForm(stock);
            if (stock.recordStoreForm == null)
                stock.recordStoreForm = new RecordStoreForm(stock);

            try {
               recordCount = stock.recordStoreForm.recordStore.getNumRecords();
            } catch (Exception e) {
               stock.errorForm.errorType = 0;
               stock.errorForm.show(stock.errorMessage);
               return;
            }
            
            if (stock.recordStoreForm.recordStore == null || recordCount == 0)
            {
               stock.errorForm.show(stock.noRecordsMessage);
               return;
            } else if (recordCount <= stock.watchlistForm.list.size()) {
               stock.display.setCurrent(stock.watchlistForm.list);
               return;
            } else {
               stock.watchlistForm.refresh();
               if (stock.watchlistForm.list.size() > 0)
               {
                  stock.display.setCurrent(stock.watchlistForm.list);
                  return;
               }
            }
        }

        else if (c == performanceCommand) {

           // Created once and reused, so the performance screen keeps its state between visits.
           if (stock.performanceForm == null)
              stock.performanceForm = new PerformanceForm(stock);
           stock.display.setCurrent(stock.performanceForm);
        }


        else if (c == storeCommand) {
            if (stock.storeForm == null)
                stock.storeForm = new StoreForm(stock);
            // The store record store is reopened every time this command is chosen. It is null
            // when opening fails, and the error form then stays.
            stock.storeForm.recordStore =
            openStore(stock.storeForm.storeName);

            if (stock.storeForm.recordStore != null)
                stock.display.setCurrent(stock.storeForm.storeScreen);
        }

        else if (c == settingsCommand) {
            // The settings form is created lazily like the others.
            if (stock.settingsForm == null)
                stock.settingsForm = new SettingsForm(stock);
            stock.display.setCurrent(stock.settingsForm);
        }

        else if (c == yahooLookupCommand) {
            // Opens the public symbol lookup page through the platform; if the platform cannot
            // handle it, the error form appears with errorType 0.
            try {
                stock.platformRequest("http://finance.yahoo.com/lookup");
            } catch (ConnectionNotFoundException cnfe) {
                stock.errorForm.errorType = 0;
                stock.errorForm.show(stock.platformErrorMessage);
            }
        }
        
        
    }

    /**
     * Runs for the quote command and for any command invoked on symbolField. The body repeats the
     * quote branch of commandAction(Command, Displayable) step for step.
     */
    public final void commandAction(Command c, Item item) {

        if (c == quoteCommand || item == symbolField) {
            
            // Same index-to-code mapping as the form handler; both follow the order of
            // exchangeChoice.
            switch (exchangeChoice.getSelectedIndex()) {
                case 0:
                    stock.exchange  =   "AS";
                    break;
                case 1:
                    stock.exchange  =   "BR";
                    break;
                case 2:
                    stock.exchange  =   "CO";
                    break;
                case 3:
                    stock.exchange  =   "IR";
                    break;
                case 4:
                    stock.exchange  =   "DE";
                    break;
                case 5:
                    stock.exchange  =   "LS";
                    break;
                case 6:
                    stock.exchange  =   "L";
                    break;
                case 7:
                    stock.exchange  =   "MC";
                    break;
                case 8:
                    stock.exchange  =   "MI";
                    break;
                case 9:
                    stock.exchange  =   "OL";
                    break;
                case 10:
                    stock.exchange  =   "PA";
                    break;
                case 11:
                    stock.exchange  =   "ST";
                    break;
                case 12:
                    stock.exchange  =   "SW";
                    break;
                case 13:
                    stock.exchange  =   "VI";
                    break;
                default:
                    stock.exchange  =   "none";
            }

            // As in the form handler, the notice form goes up before the symbol is checked.
            stock.noticeForm.noticeType =   0;
            stock.noticeForm.show(stock.settingsMessage);

            //find symbol

            symbol  =   symbolField.getString();

            // length check
            if (symbol.length() < 1 || symbol.length() >= 20) {
                stock.errorForm.errorType   =   0;
                stock.errorForm.show(stock.invalidSymbolMessage);
                return;
            }
            
            // Exchange Check
            else if (stock.exchange.equals("none")) {

                Alert alert     =   new Alert(stock.alertTitle, stock.noExchangeMessage,
                                              null, AlertType.INFO);
                alert.setTimeout(2000);
                stock.display.setCurrent(alert, stock.mainForm);
                return;
            }
            
             
            // fetch quote
            // Indices
            else if (symbol.startsWith("^")) {
                // Same address rules as the form handler: an index gets %5E plus the uppercased
                // name, and any other symbol gets the lowercased name with a dot and the exchange
                // code.
                fetcher  =   new QuoteFetcher(stock,
                             "http://finance.yahoo.com/q?s=%5E"
                             + symbol.substring(1).toUpperCase(), symbol, "NA");
                fetcher.fetch();
                return;
            }
            
            // Stocks regardless of exchange
            else if (stock.exchange.endsWith("NA")) {
                fetcher  =   new QuoteFetcher(stock,
                             "http://finance.yahoo.com/q?s="
                             + symbol.toLowerCase(), symbol, "NA");
                fetcher.fetch();
                return;
            }
            
            
            // single exchange
            else {
                fetcher  =   new QuoteFetcher(stock,
                             "http://finance.yahoo.com/q?s="
                             + symbol.toLowerCase()
                             + "." + stock.exchange, symbol, stock.exchange);
                fetcher.fetch();
                return;
            }
        }
    }

    
}
