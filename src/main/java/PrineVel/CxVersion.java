/*
 * Holds a three-part version as ints, built either from numbers or by parsing "major.minor.point"
 * text, and orders versions part by part with the major part deciding first. The value 0 (LATEST)
 * stands for "*", so "*.1.2" parses to 0.1.2, and 0.0.0 equals LATESTVERSION and prints as
 * "*.*.*". equals and hashCode both use all three parts, so equal versions land in the same hash
 * bucket.
 */
package PrineVel;

import PrineVel.Exceptions.CxVersionFormatException;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Version of a product entity, as major.minor.point. Part of its aim is to provide support
 * for comparison.
 */
public class CxVersion
      implements Serializable
{
   private static final String copyright =
"(C) Copyright Example Vendor 1997, 2003.";

   private int majorVer;

   private int minorVer;

   private int pointVer;

   public static final String DELIMITER = ".";

   public static final int LATEST = 0;

   /**
    * This is also what a null string gives in the String constructor, since both are 0.0.0.
    */
   public static CxVersion LATESTVERSION = new CxVersion(LATEST, LATEST, LATEST);

   public static String LATESTVERSION_STRING = "*.*.*";

   ///////////////////////////////////
   //  Construction/Initialization  //
   ///////////////////////////////////
   public CxVersion(int major, int minor, int point)
   {
      majorVer= major;
      minorVer= minor;
      pointVer= point;
   }

   /**
    * Parses "major.minor.point", where "*" stands for the latest; null gives 0.0.0.
    */
   public CxVersion(String ver)
   throws CxVersionFormatException
   {
      if (ver == null)
      {
         majorVer= 0;
         minorVer= 0;
         pointVer= 0;
      }
      else
      {
         StringTokenizer toks= new StringTokenizer(ver, DELIMITER);
         try
         {
            majorVer= parsePart(toks.nextToken());
            minorVer= parsePart(toks.nextToken());
            pointVer= parsePart(toks.nextToken());
         }
         catch (NoSuchElementException nsee)
         {
            // Text with too few parts, such as "1.2", ends here.
            throw new CxVersionFormatException(CxContext.msgs.generateMsg(87, CxMsgFormat.XRD_ERROR, ver));
         }
         catch (NumberFormatException nfe)
         {
            // A part that is neither "*" nor an integer, such as "1.x.3", ends here;
            // Integer.parseInt accepts a sign, so "-1" gets through.
            throw new CxVersionFormatException(CxContext.msgs.generateMsg(87, CxMsgFormat.XRD_ERROR, ver));
         }
      }
   }

   private static int parsePart(String part)
   {
      // "*" maps to 0, so "*" and "0" parse to the same part.
      return part.equals("*") ? LATEST : Integer.parseInt(part);
   }

   ////////////////
   //  Utilities //
   ////////////////
   public boolean equals(Object o)
   {
      if (o == null || !(o instanceof CxVersion) ||
          ((CxVersion)o).majorVer != this.majorVer ||
          ((CxVersion)o).minorVer != this.minorVer ||
          ((CxVersion)o).pointVer != this.pointVer)
      {
         return false;
      }
      else
      {
         return true;
      }
   }

   public int hashCode()
   {
      // For example, 1.2.3 gives (100+2)*1000+3 = 102003; different versions may share a hash, and
      // equals tells them apart.
      return ((majorVer*100+minorVer)*1000+pointVer);
   }

   ////////////////
   //  Accessors //
   ////////////////
   /**
    * Negative, zero or positive as this version is older than, the same as or newer than that.
    */
   public int compareTo(CxVersion that)
   {
      if (this.majorVer != that.majorVer)
      {
         // Returns the difference rather than just its sign, so 3.0.0 against 1.5.0 gives 2.
         return (this.majorVer-that.majorVer);
      }
      if (this.minorVer != that.minorVer)
      {
         return (this.minorVer-that.minorVer);
      }
      return (this.pointVer-that.pointVer);
   }

   /**
    * Compares with a version text; a text that is no version compares as equal.
    */
   public int compareTo(String ver)
   {
      try
      {
         return compareTo(new CxVersion(ver));
      }
      catch (CxVersionFormatException vfe)
      {
         // Comparing with "abc" reports equality instead of throwing, while a null text becomes
         // 0.0.0 and compares as usual.
         return 0;
      }
   }

   public int compareMajor(CxVersion that)
   {
      return (this.majorVer-that.majorVer);
   }

   public int compareMinor(CxVersion that)
   {
      return (this.minorVer-that.minorVer);
   }

   public String toString()
   {
      // Any 0.0.0 version, including one parsed from null or from "0.0.0", prints as "*.*.*".
      if (equals(LATESTVERSION))
      {
         return LATESTVERSION_STRING;
      }
      else
      {
         StringBuffer retval= new StringBuffer(64);
         retval.append(String.valueOf(majorVer));
         retval.append(DELIMITER);
         retval.append(String.valueOf(minorVer));
         retval.append(DELIMITER);
         retval.append(String.valueOf(pointVer));
         return retval.toString();
      }
   }
}
