/*
 * Shows one stored holding for editing and, on save, validates the purchase price and share count,
 * writes them back to stock.portfolio and recomputes the holding's profit. populate has to run
 * before the form is shown, because it fills every field from strings and records portfolioIndex,
 * the holding that addHolding and updateHolding later overwrite. Placeholder "N/A" values become
 * empty or zero fields. Save works in a fixed order: validate, store price, date and shares, parse
 * current price and shares, compute and store the profit, refresh the portfolio, then confirm with
 * an alert that returns to this form.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Edits one holding of a portfolio. Symbol, exchange, current price and profit are
 * read-only. portfolioIndex selects the holding that a save overwrites.
 */
public final class AddHoldingForm extends Form implements CommandListener {

    private MStock stock;

    private Command saveCommand;
    private Command cancelCommand;
    private TextField symbolField;
    private TextField exchangeField;
    private TextField priceField;
    private TextField sharesField;
    private TextField profitField;
    private TextField currentPriceField;
    private DateField dateField;
    /**
     * Set only by populate; a save before any populate call targets index 0, the int default.
     */
    private int portfolioIndex;

    public AddHoldingForm(MStock stock) {

        super(stock.addHoldingTitle);

        this.stock = stock;
        
        cancelCommand = new Command(stock.backLabel, Command.BACK, 1);
        saveCommand = new Command(stock.saveLabel, Command.SCREEN, 2);
        symbolField = new TextField("Symbol:", null, 20, TextField.UNEDITABLE);
        priceField = new TextField(stock.priceLabel, null, 20, TextField.ANY);
        // The NUMERIC constraint limits entry to digits and an optional minus sign, which
        // commandAction then parses as an int.
        sharesField = new TextField(stock.sharesLabel, null, 20, TextField.NUMERIC);
        // DATE_TIME lets the user change both the day and the clock time of the purchase;
        // commandAction reads it back through DateFormatter.
        dateField = new DateField(stock.dateLabel, DateField.DATE_TIME);
        exchangeField = new TextField("Exchange: ", null, 40, TextField.UNEDITABLE);
        currentPriceField = new TextField(stock.currentPriceLabel, null, 20, TextField.UNEDITABLE);
        profitField = new TextField(stock.profitLabel, null, 40, TextField.UNEDITABLE);

        this.addCommand(this.saveCommand);
        this.addCommand(this.cancelCommand);
        this.append(symbolField);
        this.append(priceField);
        this.append(sharesField);
        this.append(dateField);
        this.append(exchangeField);
        this.append(currentPriceField);
        this.append(profitField);
        this.setCommandListener(this);
    }

    public final void populate(String symbol, String price, String shares, String date,
                               String exchange, String currentPrice,
                               String profit, int portfolioIndex) {
        
        this.portfolioIndex = portfolioIndex;

        if (symbol.equals("N/A")) {
           symbolField.setString("");
        } else {
           symbolField.setString(symbol);
        }

        if (price.equals("N/A")) {
           priceField.setString("0");
        } else {
           priceField.setString(MStock.formatPrice(price));
        }

        if (shares.equals("N/A")) {
           sharesField.setString("0");
        } else {
           sharesField.setString(shares);
        }


        if (date.equals("N/A")) {
           dateField.setDate(new Date());
        } else {
           // date is stored as yyyyMMdd followed by a separator and HH:mm:ss
           Calendar calendar = Calendar.getInstance();
           // Fixed offsets: characters 0 to 3 hold the year, 4 and 5 the month, 6 and 7 the day; a
           // shorter string makes substring throw, which this method does not catch.
           calendar.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
           // Calendar months count from zero, so the two month digits "03" become 2.
           calendar.set(Calendar.MONTH, Integer.parseInt(date.substring(4, 6)) - 1);
           calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date.substring(6, 8)));
           // Character 8 is skipped as the separator; the time part then holds hours at 0 and 1,
           // minutes at 3 and 4, seconds at 6 and 7, with separators at 2 and 5.
           String time = date.substring(9);
           calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
           calendar.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
           calendar.set(Calendar.SECOND, Integer.parseInt(time.substring(6, 8)));
           dateField.setDate(calendar.getTime());
        }

        // "none", or a code not listed here, leaves exchangeField empty.
        exchangeField.setString("");
        // The codes are the same suffixes MainMenuForm assigns to stock.exchange, and each known
        // code is shown by its display name.
        if (exchange.equals("none")) {
           // no exchange selected
        } else if (exchange.equals("AS")) {
           exchangeField.setString(stock.exchangeAS);
        } else if (exchange.equals("BR")) {
           exchangeField.setString(stock.exchangeBR);
        } else if (exchange.equals("CO")) {
           exchangeField.setString(stock.exchangeCO);
        } else if (exchange.equals("IR")) {
           exchangeField.setString(stock.exchangeIR);
        } else if (exchange.equals("DE")) {
           exchangeField.setString(stock.exchangeDE);
        } else if (exchange.equals("LS")) {
           exchangeField.setString(stock.exchangeLS);
        } else if (exchange.equals("L")) {
           exchangeField.setString(stock.exchangeL);
        } else if (exchange.equals("MC")) {
           exchangeField.setString(stock.exchangeMC);
        } else if (exchange.equals("MI")) {
           exchangeField.setString(stock.exchangeMI);
        } else if (exchange.equals("OL")) {
           exchangeField.setString(stock.exchangeOL);
        } else if (exchange.equals("PA")) {
           exchangeField.setString(stock.exchangePA);
        } else if (exchange.equals("ST")) {
           exchangeField.setString(stock.exchangeST);
        } else if (exchange.equals("SW")) {
           exchangeField.setString(stock.exchangeSW);
        } else if (exchange.equals("VI")) {
           exchangeField.setString(stock.exchangeVI);
        }

        if (currentPrice.equals("N/A")) {
           currentPriceField.setString("0");
        } else {
           // A leading "N" is dropped once, so "N12.50" is shown as "12.50"; this field is read
           // back and parsed when saving.
           if (currentPrice.startsWith("N")) {
               currentPrice = currentPrice.substring(1);
           }
           currentPriceField.setString(currentPrice);
        }

        if (profit.equals("N/A")) {
            profitField.setString("0");
        } else {
            // Profit is shown through formatValue, unlike currentPrice, which is shown as
            // received.
            profitField.setString(MStock.formatValue(profit));
        }


    }


    public final void commandAction(Command c, Displayable s) {
        if (c == cancelCommand) {
            // Cancel discards the edits and shows the portfolio's holdings list.
            stock.display.setCurrent(stock.portfolio.holdingsList);
        } else if (c == saveCommand) {
            
            String  strShares = sharesField.getString();
            String  strPrice  = priceField.getString();
            // The date picked in dateField is turned back into a string with DateFormatter format
            // 3 for storage.
            String  strDate   = DateFormatter.format(dateField.getDate(), 3);
            Money   moneyPrice;
            int     shares;
            
            //set string price into money format
            try {
                // Any exception from parseMoney counts as an invalid price; the alert shows for
                // one second and then this form returns with its input kept.
                moneyPrice    = MStock.parseMoney(strPrice);
            } catch (Exception e) {
                stock.alert  =   new Alert("Warning", "The purchase price is not valid.", null,
                    AlertType.WARNING);
                stock.alert.setTimeout(1000);
                stock.display.setCurrent(stock.alert, this);
                return;
            }
            
            // Check number of shares
            if (strShares.equals("")) {
                stock.alert  =   new Alert("Warning", "The share number is not valid.", null,
                    AlertType.WARNING);
                stock.alert.setTimeout(1000);
                stock.display.setCurrent(stock.alert, this);
                return;
            } else if (strShares.startsWith("0") && strShares.length() > 1) {
                stock.alert  =   new Alert("Warning", "The share number is not valid.", null,
                    AlertType.WARNING);
                stock.alert.setTimeout(1000);
                stock.display.setCurrent(stock.alert, this);
                return;
            }
            
            // Acceptable.. store it
            stock.portfolio.addHolding(strPrice, strDate, strShares, portfolioIndex);
            
            
            //calculate profit and set it
            String      strCurrentPrice  =   currentPriceField.getString();
            Money       moneyCurrentPrice;
            Money       profit;
            String      strProfit;
            
            //set string price into money format, again
            try {
                // By this point addHolding has already run; the current price comes from the
                // read-only field that populate filled.
                moneyCurrentPrice    = MStock.parseMoney(strCurrentPrice);
            } catch (Exception e) {
                stock.alert  =   new Alert("Warning", "The current price is not valid.", null,
                    AlertType.WARNING);
                stock.alert.setTimeout(1000);
                stock.display.setCurrent(stock.alert, this);
                return;
            }
            
            //shares too
            try {
                // Integer.parseInt also rejects counts above Integer.MAX_VALUE, which the digit
                // checks above let through.
                shares  =    Integer.parseInt(strShares);
            } catch (NumberFormatException e) {
                stock.alert  =   new Alert("Warning", "The share number is not valid.", null,
                    AlertType.WARNING);
                stock.alert.setTimeout(1000);
                stock.display.setCurrent(stock.alert, this);
                return;
            }
            
            //calculate profit per share and in whole
            // Profit is (current price − purchase price) × shares. Example: 12.50 against 10.00
            // with 100 shares gives 250.00.
            profit  =   moneyCurrentPrice.subtract(moneyPrice);
            // The per-share difference is scaled by the share count; strProfit keeps Money's own
            // text form, which is what gets stored, while the field shows it through formatValue.
            profit  =   profit.multiply(shares);
            strProfit       =   profit.toString();
            this.profitField.setString(MStock.formatValue(strProfit));
            
            // Store in the portfolio
            sharesField.setString(strShares);
            // The entry fields are rewritten so they show the values in the same form populate
            // would give them.
            priceField.setString(MStock.formatPrice(strPrice));
            // updateHolding gets the unformatted profit string for the same portfolioIndex that
            // addHolding wrote.
            stock.portfolio.updateHolding(strProfit, portfolioIndex);

            // refresh the portfolio
            stock.portfolio.refresh();
            
            // Show it!
            stock.alert  =  new Alert("Success!", "The portfolio and its current profit is updated.", null, AlertType.INFO);
            stock.alert.setTimeout(2000);
            // The success alert stays two seconds and then returns to this form, not to the
            // holdings list.
            stock.display.setCurrent(stock.alert, this);

        }
    }

}
