import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Lists the records of the portfolio's store. Choosing one opens the portfolio as the open list.
 */
public class PortfolioListForm implements CommandListener {

    private MStock stock;

    private Command backCommand;
    // The list this screen opens: "Portfolio" or "Watch".
    private String name;

    public List list;

    public PortfolioListForm(MStock stock) {
        this(stock, "Portfolio", stock.portfolioLabel);
    }

    PortfolioListForm(MStock stock, String name, String title) {
        this.stock = stock;
        this.name = name;
        backCommand = new Command(stock.backLabel, Command.BACK, 1);
        list = new List(title, Choice.IMPLICIT);
        list.addCommand(backCommand);
        list.setCommandListener(this);
    }

    /** Reads the store again, one entry per record: its symbol and current price. */
    public final void refresh() {
        list.deleteAll();
        try {
            Vector holdings = Portfolio.read(stock.portfolio.store(name));
            for (int i = 0; i < holdings.size(); i++) {
                String[] fields = (String[]) holdings.elementAt(i);
                list.append(fields[0] + " " + fields[5], null);
            }
        } catch (Exception e) {
            stock.errorForm.errorType = 0;
            stock.errorForm.show(stock.errorMessage);
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) {
            stock.watchlistSelector.selectedName = name;
            stock.portfolio.refresh();
            stock.display.setCurrent(stock.portfolio.holdingsList);
        } else if (c == backCommand) {
            stock.display.setCurrent(stock.mainForm);
        }
    }
}
