package Model;

import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Locale;

/**
 * 
 * ModelContext.java The ModelContext class.
 * 
**/

public class ModelContext
{
//------------------------------------------------------------------
// Member declarations
//------------------------------------------------------------------
   private final static String copyright =
      "(C) Copyright Sample Vendor 1997, 2003.";

   /**
    * msgs, trace and log are static. Each new ModelContext replaces them for every caller in the
    * process.
    */
   public static ModelMsgFormat msgs;

   /**
    * This is read once from the JVM default when the class loads. The constructor's piLocale goes
    * only to Trace, while msgs always uses this default.
    */
   private static String locale = Locale.getDefault().toString();

//-----------------------------------------------------------------------------------------
// Constructor
//-----------------------------------------------------------------------------------------

   public ModelContext(String piLocale, java.io.PrintWriter
                       piLogFile, java.io.PrintWriter piTraceFile)
   {
      trace = new Trace(piLocale,piTraceFile);
      log = new Log(piLogFile);
      msgs = new ModelMsgFormat(ModelConstant.CODE_GENERATION_MESSAGE_FILE,
                                "", locale);
   }

   /**
    * Creates a string that indicates the time stamp in the format yyyy/mm/dd
    * hh:mm:ss.mmm
    *
    * @return a StringBuffer containing the current date and time
    */
   public final static java.lang.StringBuffer getDate()
   {
       // MONTH is zero-based, hence the +1 below. Example output: 2003/01/05 09:07:03.045, where
       // the milliseconds are padded to three digits.
       Calendar aDate = Calendar.getInstance();
       StringBuffer date = new StringBuffer();

       date.append(aDate.get(Calendar.YEAR));
       date.append("/");
       date.append(formatNumber(aDate.get(Calendar.MONTH) + 1, 2));
       date.append("/");
       date.append(formatNumber(aDate.get(Calendar.DAY_OF_MONTH), 2));
       date.append(" ");
       date.append(formatNumber(aDate.get(Calendar.HOUR_OF_DAY), 2));
       date.append(":");
       date.append(formatNumber(aDate.get(Calendar.MINUTE), 2));
       date.append(":");
       date.append(formatNumber(aDate.get(Calendar.SECOND), 2));
       date.append(".");
       date.append(formatNumber(aDate.get(Calendar.MILLISECOND), 3));

       aDate = null;

       return date;
   }

   /**
    * Format a number into a string with minimum field width
    * <p>
    *
    * @param aValue   the integer value to format
    * @param minWidth the minimum field width (number of digits)
    * @return the formatted string
    */
   private final static String formatNumber(int aValue, int minWidth)
   {
       // This pads with leading zeros up to minWidth and never truncates. For example, (7, 2)
       // gives "07", (45, 3) gives "045" and (123, 2) gives "123".
       String number = String.valueOf(aValue);
       int length = number.length();
       StringBuffer output = null;

       output = new StringBuffer();

       while (length++ < minWidth)
       {
           output.append("0");
       }

       output.append(number);

       return output.toString();
   }

   /**
    * This returns the locale captured at class load, not the locale passed to the constructor.
    */
   public static String getGlobalLocale()
   {
      return locale;
   }

   public static Trace trace;
   public static Log log;
}
