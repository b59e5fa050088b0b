package PrineVel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Every message number that the code asks for has its text in the shipped message file, as the
 * server's message formatter reads it.
 */
class MessageFileTest {

    /** The calls that take a number of InterchangeSystem.txt as their first argument; the model's own go to its file. */
    private static final Pattern CALL = Pattern.compile("(ModelContext\\.msgs\\s*\\.\\s*)?(?:generateMsg|getMsg|setError|setServerMessage)\\s*\\(\\s*(\\d+)\\s*[,)]");

    @Test
    void eachMessageNumberThatTheCodeAsksForHasItsText() throws Exception {
        TreeSet<Integer> numbers = new TreeSet<>();
        // The paths are relative to the working directory, so the test runs from the project root.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Sources whose name ends in a dot and a number before .java are left out of the
                // scan.
                if (file.toString().endsWith(".java") && !file.toString().matches(".*\\.\\d+\\.java")) {
                    // A match with the ModelContext.msgs prefix in group 1 is the model's own
                    // message and is not counted; only bare calls are.
                    Matcher m = CALL.matcher(Files.readString(file));
                    while (m.find()) if (m.group(1) == null) numbers.add(Integer.valueOf(m.group(2)));
                }
            }
        }
        CxMsgFormat msgs = new CxMsgFormat("product/messages/InterchangeSystem.txt", "", null);
        List<Integer> missing = new ArrayList<>();
        for (int n : numbers) {
            // A number without text comes back as a message containing this phrase, not as an
            // exception.
            if (msgs.generateMsg(n, 6).getMsg().contains("does not contain the text")) missing.add(n);
        }
        // If the pattern matched nothing, missing would stay empty and the check below would pass;
        // this floor catches that.
        assertTrue(numbers.size() > 700, "numbers found: " + numbers.size());
        assertTrue(missing.isEmpty(), "no text for " + missing);
    }
}
