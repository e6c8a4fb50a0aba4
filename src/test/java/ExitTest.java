/*
 * Starts the app, presses Exit on the main menu, and then checks that the emulator no longer
 * reports this MIDlet as the current one.
 */
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        MStock stock = App.start();
        App.await(stock.mainForm);
        assertSame(stock, MIDletBridge.getCurrentMIDlet());
        App.press(stock.mainForm, "Exit");
        // The check polls up to fifty times, 100 ms apart, so the app has about five seconds to
        // leave before the assertion below decides.
        for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == stock; i++) {
            Thread.sleep(100);
        }
        assertNotSame(stock, MIDletBridge.getCurrentMIDlet());
    }
}
