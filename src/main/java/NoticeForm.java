import javax.microedition.lcdui.Displayable;

/**
 * Stands while a fetch runs, like the error form. noticeType tells where Back goes: 0 (a quote)
 * to the main menu, 1 (a news search) to the store screen.
 */
public final class NoticeForm extends ErrorForm {

    private MStock stock;

    public int noticeType;

    public NoticeForm(MStock stock) {
        super(stock, stock.alertTitle);
        this.stock = stock;
    }

    Displayable back() {
        return noticeType == 1 ? stock.storeForm.storeScreen : stock.mainForm;
    }
}
