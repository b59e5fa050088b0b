package PrineVel.common;

import PrineVel.io.LineReader;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Provides support for message logging and caller location diagnostics
 */
public abstract class ExtendedObject
        implements Severity {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Every log overload looks up a logger through Logger.home for this instance, then forwards
     * the message index, severity and parameters as one array. With no parameters an empty array
     * is sent, never null.
     */
    public final void log(int msgIndex, int severity) {
        Logger logger = Logger.home.getLogger(this);
        logger.log(msgIndex, severity, new String[0]);
    }

    public final void log(int msgIndex, int severity, String param) {
        Logger logger = Logger.home.getLogger(this);
        logger.log(msgIndex, severity, new String[]{param});
    }

    public final void log(int msgIndex, int severity, String param0, String param1) {
        Logger logger = Logger.home.getLogger(this);
        logger.log(msgIndex, severity, new String[]{param0, param1});
    }

    public final void log(int msgIndex,
                          int severity,
                          String param0,
                          String param1,
                          String param2) {
        Logger logger = Logger.home.getLogger(this);
        logger.log(msgIndex, severity, new String[]{param0, param1, param2});
    }

    /**
     * The caller's array is passed as it stands, so its order sets the message parameter
     * positions.
     */
    public final void log(int msgIndex, int severity, String[] params) {
        Logger logger = Logger.home.getLogger(this);
        logger.log(msgIndex, severity, params);
    }

    /**
     * The static overloads look up the logger by class, for callers that have no ExtendedObject
     * instance.
     */
    public static final void log(Class cls, int msgIndex, int severity, String param) {
        Logger logger = Logger.home.getLogger(cls);
        logger.log(msgIndex, severity, new String[]{param});
    }

    public static final void log(Class cls,
                                 int msgIndex,
                                 int severity,
                                 String param0,
                                 String param1) {
        Logger logger = Logger.home.getLogger(cls);
        logger.log(msgIndex, severity, new String[]{param0, param1});
    }

    public static final void log(Class cls,
                                 int msgIndex,
                                 int severity,
                                 String param0,
                                 String param1,
                                 String param2) {
        Logger logger = Logger.home.getLogger(cls);
        logger.log(msgIndex, severity, new String[]{param0, param1, param2});
    }

    public static final void log(Class cls, int msgIndex, int severity, String[] params) {
        Logger logger = Logger.home.getLogger(cls);
        logger.log(msgIndex, severity, params);
    }

    /**
     * DEBUG DIAGNOSTICS ONLY.  NOT INTERNATIONALABLE.
     *
     * @return a string denoting the caller's class name and source code line
     */
    public static String getCallerCodeLocation() {
        // generate stack trace and convert it to an iterator over strings
        Exception xcpt = new Exception();
        // The trace is recorded at this point, so its frames begin with this method.
        xcpt.fillInStackTrace();

        // 512 bytes is only the starting size of the buffer; ByteArrayOutputStream grows past it
        // for longer traces.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(ExtendedObject.STACKTRACE_BUFSIZE);
        PrintWriter pout = new PrintWriter(baos);
        xcpt.printStackTrace(pout);
        // Closing the writer flushes it, and the buffer is only complete after that.
        pout.close();
        StringReader sreader = new StringReader(baos.toString());
        LineReader lreader = new LineReader(sreader);

        // parse out the first source code location of the first invoker distinct from ExtendedObject
        String location = null;
        try {
            // The first line printed is the exception's own name.
            lreader.readLine();
            // omit exception name/msg and stack frames for this and immediate invoking routines
            lreader.readLine();
            // The frames for this method and its direct invoker are skipped, so the next frame
            // belongs to whoever called the invoker.
            lreader.readLine();
            // now get real caller code location
            String line = lreader.readLine();
            location = parseCodeLocation(line);
            // When the invoker was one of the log helpers in ExtendedObject, one more frame is
            // skipped to reach the code that actually logged.
            if (location.startsWith(ExtendedObject.class.getName())) {
                // skip over calling log method
                line = lreader.readLine();
                location = parseCodeLocation(line);
            }
        } catch (Exception e) {
            // no problem - return a null
        }

        // no location could be parsed from the stack trace
        if (location == null) {
            // A trace that is too short or cannot be parsed gives an empty string instead of null,
            // so callers can append the result as it is.
            return "";
        }

        return " @" + location;
    }

    private static int STACKTRACE_BUFSIZE = 512;

    /**
     * Expects a trace line such as "at pkg.Cls.method(File.java:42)" and returns its second token,
     * split on blanks or tabs. A line with fewer than two tokens throws NoSuchElementException,
     * and the caller catches it.
     */
    private static String parseCodeLocation(String i_line) {
        StringTokenizer toker = new StringTokenizer(i_line, " \t");
        // skip the leading token, the second one is the code location
        String tmp = toker.nextToken();
        tmp = toker.nextToken();
        return tmp;
    }

    /**
     * DEBUG DIAGNOSTICS ONLY.  NOT INTERNATIONALABLE.
     *
     * @return a string of comma-separated items from the given collection
     */
    public static final String asCommaSeparatedList(Collection i_coll) {
        StringBuffer buf = new StringBuffer();
        buf.append('[');
        // Each item is cast to String, so a collection holding any other type throws
        // ClassCastException. An empty collection gives "[]", and items ["a", "b"] give "[a, b]".
        for (Iterator iter = i_coll.iterator(); iter.hasNext(); ) {
            buf.append((String) iter.next());
            if (iter.hasNext()) {
                buf.append(", ");
            }
        }
        buf.append(']');
        return buf.toString();
    }
}
