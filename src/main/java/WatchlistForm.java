/**
 * Lists the records of the watchlist's store. Choosing one opens the watchlist as the open list.
 */
public final class WatchlistForm extends PortfolioListForm {

    public WatchlistForm(MStock stock) {
        super(stock, "Watch", stock.holdingsLabel);
    }
}
