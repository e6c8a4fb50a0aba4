/*
 * Checks MStock's static money helpers. parseMoney must give two decimals for whole numbers,
 * one-decimal numbers and negative numbers, and must refuse the malformed texts. formatValue must
 * group thousands with commas, also for negative amounts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The amounts that purchase prices, profits and totals rest on. */
public class MoneyTest {

    @Test
    public void parseMoneyReadsWholeAndDecimalAmountsAndRefusesTheRest() {
        assertEquals("12.00", MStock.parseMoney("12").toString());
        assertEquals("12.50", MStock.parseMoney("12.5").toString());
        assertEquals("-3.25", MStock.parseMoney("-3.25").toString());
        assertEquals("-0.05", MStock.parseMoney("-0.05").toString());
        // These are empty, a lone sign, a trailing or leading point, three decimals, a comma, an
        // inner minus and N/A. Each must throw NumberFormatException, and any that parses fails
        // the test with its own text as the message.
        String[] bad = {"", "-", "12.", ".5", "1.234", "1,000", "1-2", "N/A"};
        for (int i = 0; i < bad.length; i++) {
            try {
                MStock.parseMoney(bad[i]);
                fail(bad[i]);
            } catch (NumberFormatException expected) {
            }
        }
    }

    @Test
    public void formatValueGroupsThousands() {
        assertEquals("123,456.00", MStock.formatValue("123456"));
        assertEquals("-1,234.50", MStock.formatValue("-1234.5"));
        assertEquals("-234.00", MStock.formatValue("-234"));
    }
}
