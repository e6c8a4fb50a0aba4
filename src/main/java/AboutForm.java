/*
 * Builds a static about screen with a logo, fixed product text and a hyperlink item, and opens
 * that link through the platform. Both the form's visit command and the link's default command end
 * in commandAction(Command, Item), which hands the address to platformRequest. The back command
 * returns to stock.mainForm. The form listens to its own commands and to the link's item commands.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;

/**
 * Shows product information and a link to the vendor's website.
 */
public final class AboutForm extends Form implements CommandListener, ItemCommandListener {

    private MStock stock;
   
    private Command visitCommand;
    private Command backCommand;

    private StringItem websiteItem;


    public AboutForm(MStock stock) {
        super(stock.aboutTitle);
        this.stock       = stock;
        backCommand     = new Command(this.stock.backLabel, Command.BACK, 1);
        visitCommand    = new Command("Visit Samplesoft", Command.ITEM, 2);



        this.append(new ImageItem(null, stock.logoImage,
                                  ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_AFTER, null));

        this.append("MobFinance EU Edition v3.3\n");
        this.append("\nProduct of Samplesoft\n-Expedite your mobile life!-\n\n");

        // Item.HYPERLINK only changes how the text is shown; the address is opened in
        // commandAction(Command, Item).
        websiteItem     =   new StringItem(null, "http://www.samplesoft.example", Item.HYPERLINK);
        websiteItem.setItemCommandListener(this);
        websiteItem.setDefaultCommand(visitCommand);
        this.append(websiteItem);
        // MicroEmulator cannot focus a StringItem, so the link is offered on the form as well.
        this.addCommand(visitCommand);

        this.addCommand(backCommand);
        this.setCommandListener(this);
    }
    

    /**
     * The back command returns to the main menu; the visit command is handed to the link's
     * listener.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            stock.display.setCurrent(stock.mainForm);
        } else if (c == visitCommand) {
            // Reuses the item handler so the form menu and the link share one path.
            commandAction(c, websiteItem);
        }
    }

    public final void commandAction(Command c, Item item) {
        if (c == visitCommand || item == websiteItem)
        {
            // If the platform cannot handle the request, the error form is shown with errorType 7
            // instead.
            try {
                stock.platformRequest("http://www.samplesoft.example");
            } catch (ConnectionNotFoundException cnfe) {
                stock.errorForm.errorType = 7;
                stock.errorForm.show(stock.platformErrorMessage);
            }
        }
    }


}
