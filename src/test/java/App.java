import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the stand-in with the tests' own data and the app in MicroEmulator's Headless, once a
 * test JVM (each test class has a JVM of its own), and works the app's screens as a person would.
 */
final class App {

    static MStock stock;
    // What the host was asked to show, such as the URLs of platformRequest.
    static final Vector hostMessages = new Vector();

    static MStock start() throws Exception {
        File data = new File("target/stub-data");
        data.mkdirs();
        write(new File(data, "quotes.txt"), "ASML.AS;512.30\nPHIA.AS;12.50\n^AEX;871.45\n");
        write(new File(data, "news.txt"), "ASML.AS;Orders rise;Wire;http://news.example/1;Bookings grew.\n"
                + "ASML.AS;Dividend up;Daily;http://news.example/2;A higher payout & <more>\n");
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/FinanceServer.java", "" + port, data.getPath()).redirectErrorStream(true)
                .redirectOutput(new File(data, "server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int tries = 0; ; tries++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (tries > 300) throw e;
                Thread.sleep(100);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        System.setProperty("java.awt.headless", "true");
        Message.addListener((level, title, text, cause) -> hostMessages.addElement(text));
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MStock"});
        stock = (MStock) MIDletBridge.getCurrentMIDlet();
        return stock;
    }

    static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    static Object field(Object owner, String name) throws Exception {
        for (Class type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) throw e;
            }
        }
    }

    static Displayable current() {
        return stock.display.getCurrent();
    }

    /** The commands that screen shows. */
    static Vector commands(Displayable screen) throws Exception {
        Method method = Displayable.class.getDeclaredMethod("getCommands");
        method.setAccessible(true);
        return (Vector) method.invoke(screen);
    }

    /** Chooses the command labelled label on screen, through the screen's own listener. */
    static void press(Displayable screen, String label) throws Exception {
        Vector commands = commands(screen);
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                ((CommandListener) field(screen, "listener")).commandAction(command, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen.getTitle());
    }

    /** Picks entry index of list. */
    static void choose(List list, int index) throws Exception {
        list.setSelectedIndex(index, true);
        ((CommandListener) field(list, "listener")).commandAction(List.SELECT_COMMAND, list);
    }

    /** Enters text into the TextField held in owner's field name. */
    static void type(Object owner, String name, String text) throws Exception {
        ((TextField) field(owner, name)).setString(text);
    }

    /** Asks the main menu for a quote of symbol on the exchange at that index. */
    static void quote(String symbol, int exchange) throws Exception {
        type(stock.mainForm, "symbolField", symbol);
        ((ChoiceGroup) field(stock.mainForm, "exchangeChoice")).setSelectedIndex(exchange, true);
        stock.mainForm.commandAction((Command) field(stock.mainForm, "quoteCommand"),
                                     (Item) field(stock.mainForm, "symbolField"));
    }

    /**
     * Waits up to thirty seconds for the display to show expected, a screen or a class of screens,
     * and gives what it shows then: the display and the fetches change screens in threads of
     * their own.
     */
    static Displayable await(Object expected) throws InterruptedException {
        for (int i = 0; i < 300; i++, Thread.sleep(100)) {
            if (current() == expected || expected instanceof Class && ((Class) expected).isInstance(current())) {
                break;
            }
        }
        return current();
    }

    /** The texts of a form's items, one a line. */
    static String text(Form form) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            text.append(item instanceof StringItem ? ((StringItem) item).getText()
                        : item instanceof TextField ? ((TextField) item).getString() : "").append('\n');
        }
        return text.toString();
    }

    /** The entries of a list, one a line. */
    static String entries(List list) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            text.append(list.getString(i)).append('\n');
        }
        return text.toString();
    }
}
