/*
 * Checks that GenericUIConsole prints an OUT_MESSAGE as one line on System.out, and that each
 * flush of its UIOutput stream hands uiMessage only the bytes written since the previous flush.
 */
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
        // The real System.out is saved and restored in finally so that later tests print normally;
        // the capturing stream flushes on each println.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            new GenericUIConsole().printMessage(ConsoleConstants.OUT_MESSAGE, "Upgrade done");
        } finally {
            System.setOut(out);
        }
        // The output must be the message followed by exactly one platform line separator.
        assertEquals("Upgrade done" + System.lineSeparator(), printed.toString());
    }

    @Test
    void eachFlushOfTheUIOutputSendsOnlyWhatWasWrittenSinceTheLast() throws Exception {
        StringBuilder sent = new StringBuilder();
        // The subclass records each uiMessage call in brackets, so "[first][second]" shows two
        // calls with no text repeated between them.
        GenericUIConsole ui = new GenericUIConsole() {
            public void uiMessage(int mode, String msg) { sent.append('[').append(msg).append(']'); }
        };
        GenericUIConsole.UIOutput out = ui.createUIOutput();
        out.write("first".getBytes());
        out.flush();
        out.write("second".getBytes());
        out.flush();
        assertEquals("[first][second]", sent.toString());
    }
}
