/*
 * Shows one news article as a form: an uneditable title field followed by source, link and summary
 * text items, with the form's own heading set separately through setArticleTitle. The constructor
 * appends the items once and the setters only replace their text, so their order on screen stays
 * fixed. Back returns to the store's results list.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * One news article: its whole title, source, link and summary.
 */
public final class ArticleForm extends Form implements CommandListener {

    private MStock stock;

    private Command backCommand;
    private StringItem sourceItem;
    private StringItem linkItem;
    private StringItem summaryItem;

    public TextField titleField;

    public ArticleForm(MStock stock) {
        super(stock.storeTitle);
        this.stock = stock;
        backCommand = new Command(stock.backLabel, Command.BACK, 1);
        // Capped at 1000 characters and marked uneditable, so the user can read the title but not
        // change it.
        titleField = new TextField(null, null, 1000, TextField.UNEDITABLE);
        sourceItem = new StringItem(null, null);
        linkItem = new StringItem(null, null);
        summaryItem = new StringItem(null, null);
        this.append(titleField);
        this.append(sourceItem);
        this.append(linkItem);
        this.append(summaryItem);
        this.addCommand(backCommand);
        this.setCommandListener(this);
    }

    /**
     * Changes the heading of the form, which starts as stock.storeTitle; titleField keeps its own
     * text.
     */
    public final void setArticleTitle(String title) {
        this.setTitle(title);
    }

    public final void setSource(String source) {
        sourceItem.setText(source);
    }

    public final void setLink(String link) {
        linkItem.setText(link);
    }

    public final void setSummary(String summary) {
        summaryItem.setText(summary);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            stock.display.setCurrent(stock.storeForm.searchList);
        }
    }
}
