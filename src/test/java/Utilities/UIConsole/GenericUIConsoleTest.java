package Utilities.UIConsole;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * Without the native library, the console prints its messages on the standard streams.
 */
class GenericUIConsoleTest {

    @Test
    void anOutMessageIsPrintedOnStandardOutput() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            new GenericUIConsole().printMessage(ConsoleConstants.OUT_MESSAGE, "Upgrade done");
        } finally {
            System.setOut(out);
        }
        assertEquals("Upgrade done" + System.lineSeparator(), printed.toString());
    }
}
