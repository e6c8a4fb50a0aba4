/*
 * Lists search results as article titles and opens the chosen one in a shared ArticleForm. Four
 * parallel Vectors keep title, source, link and summary at the same index as the list entry, so
 * entries added through addItem stay aligned with their details. search empties everything and
 * hands the address and this list to a new SearchTask, which is started at once.
 */
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class StockSearchList extends List implements CommandListener {

    private MStock stock;

    private Command selectCommand;
    private Command backCommand;

    private Vector titles;
    private Vector sources;
    private Vector links;
    private Vector summaries;


    public StockSearchList(MStock stock) {
        super(stock.storeTitle, List.IMPLICIT);
        this.stock           =   stock;

        this.setFitPolicy(Choice.TEXT_WRAP_ON);

        backCommand = new Command(stock.backLabel, Command.BACK, 1);
        selectCommand  =   new Command(stock.selectLabel, Command.SCREEN, 2);

        this.addCommand(backCommand);
        this.addCommand(selectCommand);
        
        this.setCommandListener(this);

        // The image is stored on stock and used for every entry; if loading fails the message is
        // printed and stock.articleImage keeps its previous value.
        try {
            stock.articleImage = Image.createImage("/Article.png");
        } catch (Exception e) {
            System.out.println("Ouch.., ErrorForm Create Image Error...");
        }

        titles                   = new Vector();
        sources                  = new Vector();
        links                    = new Vector();
        summaries                = new Vector();
    }


    protected final void search(String address) {

        titles.removeAllElements();
        sources.removeAllElements();
        links.removeAllElements();
        summaries.removeAllElements();
        while (this.size() > 0) this.delete(0);

        // Each call starts a new task, and the vectors and list are already empty when it begins.
        new SearchTask(stock, address, this).start();
    }

    public final void addItem(String title, String source, String link, String summary) {
        titles.addElement(title);
        sources.addElement(source);
        links.addElement(link);
        summaries.addElement(summary);
        this.append(title, stock.articleImage);
    }

    public final void commandAction(Command c, Displayable s) {
        // SELECT_COMMAND arrives when an entry is picked in the IMPLICIT list, and selectCommand
        // arrives from the menu. Both take the same path, and neither does anything while the
        // list is empty.
        if (c == List.SELECT_COMMAND || c == selectCommand) {
            if (this.getSelectedIndex() < 0) return;
            // The article form is built on the first selection and reused, its fields overwritten
            // for each pick.
            if (stock.article == null) {
                stock.article = new ArticleForm(stock);
            }
            String tempTtl = (String) titles.elementAt(this.getSelectedIndex());
            // The title goes into the article heading with a trailing newline and into titleField
            // without it; the source gets a leading newline.
            stock.article.setArticleTitle(tempTtl + '\n');
            stock.article.titleField.setString(tempTtl);
            stock.article.setSource('\n' + (String) sources.elementAt(this.getSelectedIndex()));
            stock.article.setLink((String) links.elementAt(this.getSelectedIndex()));
            stock.article.setSummary((String) summaries.elementAt(this.getSelectedIndex()));
            stock.display.setCurrent(stock.article);
        } else {
            // Every other command, that is back, returns to the store screen.
            stock.display.setCurrent(stock.storeForm.storeScreen);
        }
    }

}
