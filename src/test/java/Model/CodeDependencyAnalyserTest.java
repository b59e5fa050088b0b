package Model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The program CodeDependencyAnalyser, run as the README runs it, finds in each of its pieces of
 * map code the maps that the code's DtpMapService.runMap calls name by a literal: on one line or
 * spread over lines, after comments, several in one piece, and none where the name is a variable.
 */
class CodeDependencyAnalyserTest {

    @Test
    void findsTheMapsThatEachPieceOfCodeCalls() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            CodeDependencyAnalyser.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        // the maps found in each piece, in order
        List<String> found = new ArrayList<>();
        // The split also yields the text before the first piece header. That chunk is why the
        // expected list begins with an extra empty string.
        for (String piece : out.toString().split("Piece of code: ")) {
            StringBuilder maps = new StringBuilder();
            for (String line : piece.split("\n")) {
                if (line.startsWith("findNextInvokedArg returned = ")) {
                    // When a piece calls several maps, they are joined with commas, e.g.
                    // "mapname1,mapname2".
                    maps.append(maps.length() > 0 ? "," : "").append(line.substring("findNextInvokedArg returned = ".length()));
                }
            }
            found.add(maps.toString());
        }
        // The whole output is passed as the failure message, so a mismatch shows what the analyser
        // printed.
        assertEquals(Arrays.asList("", "", "mapname", "mapname", "", "mapname", "", "mapname", "mapname",
                                   "mapname2", "mapname2", "mapname1,mapname2"), found, out.toString());
    }
}
