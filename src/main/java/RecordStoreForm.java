/**
 * Opens the watchlist's record store. recordStore is null when it cannot be opened.
 */
public final class RecordStoreForm extends Database {

    public RecordStoreForm(MStock stock) {
        super("Watchlist");
    }
}
