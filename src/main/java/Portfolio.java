import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The holdings of the open list, stock.watchlistSelector.selectedName: "Watch" is kept in the
 * watchlist's record store, anything else in the portfolio's. A holding is one record of seven
 * fields joined by ';' (symbol, price, shares, date, exchange, current price, profit), "N/A"
 * where not known. Records are never deleted, so holding i is record i + 1.
 */
public final class Portfolio implements CommandListener {

    private MStock stock;

    private Command backCommand;
    private Command summaryCommand;

    private AddHoldingForm addHoldingForm;
    private PortfolioSummaryForm summaryForm;

    // The fields of each holding of the open list, parallel to holdingsList.
    private Vector holdings = new Vector();

    public List holdingsList;
    public String marketValue = "0.00";
    public String profit = "0.00";

    public Portfolio(MStock stock) {
        this.stock = stock;
        backCommand = new Command(stock.backLabel, Command.BACK, 1);
        summaryCommand = new Command(stock.summaryTitle, Command.SCREEN, 2);
        holdingsList = new List(stock.holdingsLabel, Choice.IMPLICIT);
        holdingsList.addCommand(backCommand);
        holdingsList.addCommand(summaryCommand);
        holdingsList.setCommandListener(this);
    }

    /** The record store of the list named "Watch" or "Portfolio"; null when it cannot be opened. */
    final RecordStore store(String name) {
        if (!name.equals("Watch")) {
            return stock.database.recordStore;
        }
        if (stock.recordStoreForm == null)
            stock.recordStoreForm = new RecordStoreForm(stock);
        return stock.recordStoreForm.recordStore;
    }

    /** The seven fields of every record of store, holding i at index i. */
    static Vector read(RecordStore store) throws RecordStoreException {
        Vector all = new Vector();
        for (int id = 1; id <= store.getNumRecords(); id++) {
            String record = new String(store.getRecord(id));
            String[] fields = new String[7];
            for (int i = 0, start = 0; i < 7; i++) {
                int end = record.indexOf(';', start);
                fields[i] = record.substring(start, end < 0 ? record.length() : end);
                start = end + 1;
            }
            all.addElement(fields);
        }
        return all;
    }

    /** total plus amount times count; text that is not an amount, such as "N/A", adds nothing. */
    static Money plus(Money total, String amount, String count) {
        try {
            return total.add(MStock.parseMoney(amount).multiply(Integer.parseInt(count)));
        } catch (Exception e) {
            return total;
        }
    }

    /** Reads the open list again and rebuilds holdingsList, the totals and the performance form. */
    public final void refresh() {
        Money value = new Money();
        Money gain = new Money();
        try {
            holdings = read(store(stock.watchlistSelector.selectedName));
        } catch (Exception e) {
            holdings = new Vector();
        }
        holdingsList.deleteAll();
        for (int i = 0; i < holdings.size(); i++) {
            String[] fields = (String[]) holdings.elementAt(i);
            holdingsList.append(fields[0] + " " + fields[5], null);
            value = plus(value, fields[5], fields[2]);
            gain = plus(gain, fields[6], "1");
        }
        marketValue = MStock.formatValue(value.toString());
        profit = MStock.formatValue(gain.toString());
        if (stock.performanceForm != null)
            stock.performanceForm.refresh();
    }

    /** Adds a looked-up quote to the open list as a new holding. */
    public final void addQuote(String symbol, String exchange, String price) {
        write(new String[] {symbol, "N/A", "N/A", "N/A", exchange, price, "N/A"}, -1);
        refresh();
    }

    public final void addHolding(String price, String date, String shares, int index) {
        String[] fields = (String[]) holdings.elementAt(index);
        fields[1] = price;
        fields[2] = shares;
        fields[3] = date;
        write(fields, index);
    }

    public final void updateHolding(String profit, int index) {
        String[] fields = (String[]) holdings.elementAt(index);
        fields[6] = profit;
        write(fields, index);
    }

    /** Stores fields as holding index of the open list, or as a new holding when index is -1. */
    private void write(String[] fields, int index) {
        StringBuffer text = new StringBuffer(fields[0]);
        for (int i = 1; i < fields.length; i++) {
            text.append(';').append(fields[i]);
        }
        byte[] record = text.toString().getBytes();
        try {
            RecordStore store = store(stock.watchlistSelector.selectedName);
            if (index < 0) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(index + 1, record, 0, record.length);
            }
        } catch (Exception e) {
            stock.errorForm.errorType = 0;
            stock.errorForm.show(stock.errorMessage);
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND && holdingsList.getSelectedIndex() >= 0) {
            int index = holdingsList.getSelectedIndex();
            String[] fields = (String[]) holdings.elementAt(index);
            if (addHoldingForm == null)
                addHoldingForm = new AddHoldingForm(stock);
            addHoldingForm.populate(fields[0], fields[1], fields[2], fields[3], fields[4],
                                    fields[5], fields[6], index);
            stock.display.setCurrent(addHoldingForm);
        } else if (c == summaryCommand) {
            if (summaryForm == null)
                summaryForm = new PortfolioSummaryForm(stock);
            summaryForm.populateList();
            stock.display.setCurrent(summaryForm.list);
        } else if (c == backCommand) {
            stock.display.setCurrent(stock.mainForm);
        }
    }
}
