import javax.microedition.rms.RecordStore;

/**
 * Opens the portfolio's record store. recordStore is null when it cannot be opened.
 */
public class Database {

    public RecordStore recordStore;

    public Database(MStock stock) {
        this("Portfolio");
    }

    Database(String name) {
        try {
            recordStore = RecordStore.openRecordStore(name, true);
        } catch (Exception e) {
            recordStore = null;
        }
    }
}
