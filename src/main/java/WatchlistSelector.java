import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Chooses the open list: "Watch", the watchlist, or "Portfolio". Once one is chosen, quotes that
 * are looked up join it until the main menu's watchlist command clears watching.
 */
public final class WatchlistSelector implements CommandListener {

    private MStock stock;

    private Command backCommand;

    public List selectorScreen;
    public String selectedName = "Watch";
    public boolean watching = false;

    public WatchlistSelector(MStock stock) {
        this.stock = stock;
        backCommand = new Command(stock.backLabel, Command.BACK, 1);
        selectorScreen = new List(stock.watchlistBackLabel, Choice.IMPLICIT);
        selectorScreen.append("Watch", null);
        selectorScreen.append("Portfolio", null);
        selectorScreen.addCommand(backCommand);
        selectorScreen.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) {
            selectedName = selectorScreen.getString(selectorScreen.getSelectedIndex());
            watching = true;
            stock.portfolio.refresh();
            stock.display.setCurrent(stock.portfolio.holdingsList);
        } else if (c == backCommand) {
            stock.display.setCurrent(stock.mainForm);
        }
    }
}
