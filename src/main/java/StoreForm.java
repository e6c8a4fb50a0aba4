/*
 * Holds the news search screen: the user types a symbol into storeScreen, and Search hands the
 * results list a Yahoo Finance headline feed address built from it. The results list is created on
 * the first search and reused afterwards, and Back from the search screen goes to the main menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * News search: storeScreen takes a symbol, and Search lists its headlines in searchList.
 */
public final class StoreForm implements CommandListener {

    private MStock stock;

    private Command searchCommand;
    private Command backCommand;
    private TextField symbolField;

    public String storeName = "Store";
    public RecordStore recordStore;
    public Form storeScreen;
    // The results list, made on the first search and kept for ArticleForm's Back.
    public StockSearchList searchList;

    public StoreForm(MStock stock) {
        this.stock = stock;
        searchCommand = new Command("Search", Command.SCREEN, 2);
        backCommand = new Command(stock.backLabel, Command.BACK, 1);
        symbolField = new TextField(stock.symbolLabel, null, 20, TextField.ANY);
        storeScreen = new Form(stock.storeTitle);
        storeScreen.append(symbolField);
        storeScreen.addCommand(searchCommand);
        storeScreen.addCommand(backCommand);
        storeScreen.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == searchCommand) {
            // The notice type is set before the notice is shown, so its Back returns to this
            // search screen, not the main menu.
            stock.noticeForm.noticeType = 1;
            stock.noticeForm.show(stock.settingsMessage);
            if (searchList == null)
                searchList = new StockSearchList(stock);
            searchList.search("http://finance.yahoo.com/rss/headline?s=" + symbolField.getString());
        } else if (c == backCommand) {
            stock.display.setCurrent(stock.mainForm);
        }
    }
}
