/*
 * Fills a separate IMPLICIT List with a summary of the selected portfolio and returns to the
 * holdings list on back. The Form itself only supplies the command listener, while the list
 * carries the back command and holds all the entries. populateList has to run before each display,
 * since it clears and rebuilds the entries from stock.portfolio and stock.watchlistSelector.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public final class PortfolioSummaryForm extends Form implements CommandListener {

    private MStock stock;


    private Command backCommand;
    public List list;

    public PortfolioSummaryForm(MStock stock) {
        super(stock.summaryTitle);
        this.stock = stock;
        backCommand = new Command(stock.backLabel, Command.BACK, 1);
        list        = new List(stock.summaryTitle, Choice.IMPLICIT);
        list.addCommand(backCommand);
        list.setCommandListener(this);
    }

    public final void populateList() {

        // Entries are rebuilt from scratch on each call, so the list reflects the current
        // portfolio fields.
        list.deleteAll();

        // Under that name only the name and the holding count are listed, as two combined entries
        // or four split ones; other portfolios add market value and profit, giving four or eight
        // entries.
        if (stock.watchlistSelector.selectedName.equals("Watch")) // if watching
        {
            // With labelWithValue set, each label and value share one entry. Otherwise the value
            // gets its own entry without an image.
            if (stock.labelWithValue)
            {
               list.append("Portfolio Name: " + stock.watchlistSelector.selectedName,
                           stock.nameImage);
               list.append("Stocks held: " + Integer.toString(stock.portfolio.holdingsList.size()),
                           stock.stocksImage);
            } else {
               list.append("Portfolio Name: ", stock.nameImage);
               list.append(stock.watchlistSelector.selectedName, null);
               list.append("Stocks held: ", stock.stocksImage);
               // The count is the number of rows currently in stock.portfolio.holdingsList.
               list.append(Integer.toString(stock.portfolio.holdingsList.size()), null);
            }
        } else {
            if (stock.labelWithValue)
            {
               list.append("Portfolio Name: " + stock.watchlistSelector.selectedName,
                           stock.nameImage);
               list.append("Stocks held: " + Integer.toString(stock.portfolio.holdingsList.size()),
                           stock.stocksImage);
               list.append("Portfolio Mrkt Val: " + stock.portfolio.marketValue,
                           stock.marketImage);
               list.append("Portfolio Profit: " + stock.portfolio.profit,
                           stock.profitImage);
            } else {
               list.append("Portfolio Name: ", stock.nameImage);
               list.append(stock.watchlistSelector.selectedName, null);
               list.append("Stocks held: ", stock.stocksImage);
               list.append(Integer.toString(stock.portfolio.holdingsList.size()), null);
               list.append("Portfolio Mrkt Val: ", stock.marketImage);
               // marketValue and profit are appended as held, with no further formatting here.
               list.append(stock.portfolio.marketValue, null);
               list.append("Portfolio Profit: ", stock.profitImage);
               list.append(stock.portfolio.profit, null);
            }
        }


    }

    /**
     * Any other command is ignored.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            stock.display.setCurrent(stock.portfolio.holdingsList);
        }
    }
}
