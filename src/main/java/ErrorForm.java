import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Shows an error message. errorType tells where Back goes: 7 (AboutForm's platform error) back
 * to the about form, anything else to the main menu.
 */
public class ErrorForm extends Form implements CommandListener {

    private MStock stock;

    private Command backCommand;

    public int errorType;

    public ErrorForm(MStock stock) {
        this(stock, "Error");
    }

    ErrorForm(MStock stock, String title) {
        super(title);
        this.stock = stock;
        backCommand = new Command(stock.backLabel, Command.BACK, 1);
        this.addCommand(backCommand);
        this.setCommandListener(this);
    }

    public final void show(String message) {
        this.deleteAll();
        this.append(message);
        stock.display.setCurrent(this);
    }

    /** The screen that Back shows. */
    Displayable back() {
        return errorType == 7 ? stock.aboutForm : stock.mainForm;
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            stock.display.setCurrent(back());
        }
    }
}
