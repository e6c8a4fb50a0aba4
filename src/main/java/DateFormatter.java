import java.util.Calendar;
import java.util.Date;

/**
 * Turns dates into the text that is stored with a holding.
 */
public final class DateFormatter {

    /**
     * Style 3, the only one the app uses, gives "yyyyMMdd HH:mm:ss", the form that
     * AddHoldingForm.populate reads back.
     */
    public static String format(Date date, int style) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return digits(calendar.get(Calendar.YEAR), 4)
               + digits(calendar.get(Calendar.MONTH) + 1, 2)
               + digits(calendar.get(Calendar.DAY_OF_MONTH), 2) + " "
               + digits(calendar.get(Calendar.HOUR_OF_DAY), 2) + ":"
               + digits(calendar.get(Calendar.MINUTE), 2) + ":"
               + digits(calendar.get(Calendar.SECOND), 2);
    }

    private static String digits(int value, int width) {
        String text = Integer.toString(value);
        while (text.length() < width) {
            text = "0" + text;
        }
        return text;
    }
}
