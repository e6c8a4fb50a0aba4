import java.io.IOException;

/**
 * Reads an RSS feed in its own thread, adds each item to the results list in order, then shows
 * the list.
 */
public final class SearchTask extends Thread {

    private MStock stock;

    private String address;
    private StockSearchList list;

    public SearchTask(MStock stock, String address, StockSearchList list) {
        this.stock = stock;
        this.address = address;
        this.list = list;
    }

    public final void run() {
        String feed;
        try {
            feed = QuoteFetcher.read(address);
        } catch (IOException e) {
            stock.errorForm.errorType = 0;
            stock.errorForm.show(stock.errorMessage);
            return;
        }
        for (int at = feed.indexOf("<item>"); at >= 0; at = feed.indexOf("<item>", at + 1)) {
            int end = feed.indexOf("</item>", at);
            String item = feed.substring(at, end < 0 ? feed.length() : end);
            list.addItem(text(item, "title"), text(item, "source"), text(item, "link"),
                         text(item, "description"));
        }
        stock.display.setCurrent(list);
    }

    /** The text of the first element named tag in item, its XML entities replaced; "" if none. */
    private static String text(String item, String tag) {
        int start = item.indexOf("<" + tag);
        int end = item.indexOf("</" + tag + ">");
        if (start < 0 || end < 0) {
            return "";
        }
        String value = item.substring(item.indexOf('>', start) + 1, end);
        String[] entities = {"&lt;", "<", "&gt;", ">", "&quot;", "\"", "&apos;", "'", "&amp;", "&"};
        for (int i = 0; i < entities.length; i += 2) {
            for (int at = value.indexOf(entities[i]); at >= 0; at = value.indexOf(entities[i], at + 1)) {
                value = value.substring(0, at) + entities[i + 1]
                        + value.substring(at + entities[i].length());
            }
        }
        return value.trim();
    }
}
