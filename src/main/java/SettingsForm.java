/*
 * Offers one checkbox deciding whether the summary puts each label and its value in a single
 * entry, kept in stock.labelWithValue. Save copies the checkbox into that field, and any other
 * command sets the checkbox back to the field's value; both then return to the main menu.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Chooses how the summary lays out its entries: each label with its value in one entry
 * (stock.labelWithValue), or the value in an entry of its own.
 */
public final class SettingsForm extends Form implements CommandListener {

    private MStock stock;

    private Command saveCommand;
    private Command backCommand;
    private ChoiceGroup layoutChoice;

    public SettingsForm(MStock stock) {
        super(stock.settingsLabel);
        this.stock = stock;
        saveCommand = new Command(stock.saveLabel, Command.SCREEN, 2);
        backCommand = new Command(stock.backLabel, Command.BACK, 1);
        // MULTIPLE makes the single entry a checkbox that can be on or off by itself.
        layoutChoice = new ChoiceGroup("Summary:", Choice.MULTIPLE);
        layoutChoice.append("Label and value in one entry", null);
        layoutChoice.setSelectedIndex(0, stock.labelWithValue);
        this.append(layoutChoice);
        this.addCommand(saveCommand);
        this.addCommand(backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            stock.labelWithValue = layoutChoice.isSelected(0);
        } else {
            // Resetting here keeps an unsaved change from still showing the next time the form is
            // opened.
            layoutChoice.setSelectedIndex(0, stock.labelWithValue);
        }
        stock.display.setCurrent(stock.mainForm);
    }
}
