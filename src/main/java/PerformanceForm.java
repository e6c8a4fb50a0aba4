/*
 * Lists the profit recorded for each holding in the portfolio's store, one line each, then their
 * sum. refresh rebuilds everything from the store and runs from the constructor, so
 * stock.portfolio must exist before this form is made.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The profit of each holding of the portfolio, then their total. Built when created and again
 * whenever Portfolio.refresh runs.
 */
public final class PerformanceForm extends Form implements CommandListener {

    private MStock stock;

    private Command backCommand;

    public PerformanceForm(MStock stock) {
        super(stock.performanceLabel);
        this.stock = stock;
        backCommand = new Command(stock.backLabel, Command.BACK, 1);
        this.addCommand(backCommand);
        this.setCommandListener(this);
        refresh();
    }

    public final void refresh() {
        this.deleteAll();
        Money total = new Money();
        try {
            // Reads the "Portfolio" store whichever list is open; a null or unreadable store lands
            // in the catch.
            Vector holdings = Portfolio.read(stock.portfolio.store("Portfolio"));
            for (int i = 0; i < holdings.size(); i++) {
                String[] fields = (String[]) holdings.elementAt(i);
                this.append(fields[0] + ": " + fields[6] + "\n");
                // A profit of "N/A" or other text that is not an amount adds nothing.
                total = Portfolio.plus(total, fields[6], "1");
            }
        } catch (Exception e) {
            this.append(stock.errorMessage + "\n");
        }
        // Added even after an error; since reading fails before any line is summed, the total then
        // shows "0.00".
        this.append("Total profit: " + MStock.formatValue(total.toString()));
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            stock.display.setCurrent(stock.mainForm);
        }
    }
}
