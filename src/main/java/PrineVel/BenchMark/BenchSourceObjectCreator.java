package PrineVel.BenchMark;

import PrineVel.BusinessObject;
import PrineVel.CxObjectAttrType;
import PrineVel.Exceptions.BenchInputFileException;
import PrineVel.Exceptions.InvalidBenchBOException;
import PrineVel.PrineVelObjectBase;
import PrineVel.StringMessage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Makes the business objects that a benchmark sends: either those read
 * from an input file (one stringified business object a line) or, for each
 * business object type, one generated object whose first string attribute
 * is padded so that its stringified form reaches the desired size.
 */
public class BenchSourceObjectCreator
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private static final String DEFAULT_VERB = "Create";

    private Hashtable objects = new Hashtable();

    public BenchSourceObjectCreator(String inputFile) throws BenchInputFileException
    {
        BufferedReader in = null;
        try
        {
            in = new BufferedReader(new FileReader(inputFile));
            String line;
            while ((line = in.readLine()) != null)
            {
                // Whitespace-only lines are skipped rather than parsed as business objects.
                if (line.trim().length() == 0)
                    continue;
                BusinessObject bo = new BusinessObject(new StringMessage(line));
                // Objects are keyed by name, so a later line with the same business object name
                // replaces an earlier one.
                objects.put(bo.getName(), bo);
            }
        }
        catch (Exception e)
        {
            // Any failure in opening, reading or parsing a line ends the whole load; the message
            // carries the file name and the cause.
            throw new BenchInputFileException(inputFile + ": " + e.toString());
        }
        finally
        {
            // A failure on close is ignored, so it never replaces the exception thrown above.
            try
            {
                if (in != null)
                    in.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * @param boTypes the business object type names
     * @param boSizes the desired stringified size (Integer) of each type
     * @param isDelta whether the objects are marked as deltas
     * @param verb the verb of the objects; null gives "Create"
     * @param padding the text repeated to pad the objects; null gives "x"
     * @param reserved not used
     */
    public BenchSourceObjectCreator(Vector boTypes, Vector boSizes, boolean isDelta,
                                    String verb, String padding, Object reserved)
        throws InvalidBenchBOException
    {
        String pad = (padding == null || padding.length() == 0) ? "x" : padding;
        for (int i = 0; i < boTypes.size(); i++)
        {
            String type = (String) boTypes.elementAt(i);
            // boSizes must be at least as long as boTypes and hold an Integer at each index.
            int size = ((Integer) boSizes.elementAt(i)).intValue();
            try
            {
                BusinessObject bo = new BusinessObject(type);
                bo.setVerb(verb == null ? DEFAULT_VERB : verb);
                bo.setDelta(isDelta);
                for (int a = 0; a < bo.getAttrCount(); a++)
                {
                    if (bo.getAttrType(a).getTypeNum() == CxObjectAttrType.STRING)
                    {
                        bo.setAttrValue(a, "");
                        // Measured with the attribute empty: if the empty object stringifies to 40
                        // characters and size is 100, missing is 60.
                        int missing = size - bo.toStringMessage().toString().length();
                        StringBuffer buf = new StringBuffer();
                        while (buf.length() < missing)
                            buf.append(pad);
                        // Trims the last repetition of a multi-character pad to exactly missing; a
                        // size below the empty object's length gives no padding.
                        buf.setLength(Math.max(missing, 0));
                        bo.setAttrValue(a, buf.toString());
                        // Only the first string attribute is padded; an object with none keeps its
                        // natural size.
                        break;
                    }
                }
                // A type listed twice keeps the object of its later entry.
                objects.put(type, bo);
            }
            catch (Exception e)
            {
                throw new InvalidBenchBOException(type + ": " + e.toString());
            }
        }
    }

    public PrineVelObjectBase getBusinessObject(String name) throws InvalidBenchBOException
    {
        BusinessObject bo = (BusinessObject) objects.get(name);
        if (bo == null)
            throw new InvalidBenchBOException(name);
        return bo;
    }
}
