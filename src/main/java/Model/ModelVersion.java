/*
 * Represents a three-part major.minor.point version that can be built from numbers or parsed from
 * dotted text, compared field by field and printed back. A star in any text position parses to
 * LATEST, which is zero. The all-zero value prints in the star form, so "*.*.*" and "0.0.0" parse
 * to the same value. equals, hashCode and compareTo all work from the same three fields, so equal
 * versions hash alike.
 */
package Model;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Wrapper class for model's version.  Part of its aim is to provide support
 * for comparison.
 */
public class ModelVersion
      implements Serializable
{
   private static final String copyright = 
"(C) Copyright IBM Corporation 1997, 2003."; 

   private int majorVer;

   private int minorVer;
         
   private int pointVer;
   
   public static final String DELIMITER = ".";
   
   /**
    * Zero doubles as the wildcard, so an explicit 0 and a star cannot be told apart once parsed.
    */
   public static final int LATEST = 0;
   
   public static ModelVersion LATESTVERSION = new ModelVersion(LATEST, LATEST, LATEST);
   
   public static String LATESTVERSION_STRING = "*.*.*";
   
   static final long serialVersionUID = 4481863068281565491L;
   
   
   ///////////////////////////////////
   //  Construction/Initialization  //
   ///////////////////////////////////
   public ModelVersion(int major, int minor, int point)
   /**
    *  Constructor.
    */
   {
      majorVer= major;
      minorVer= minor;
      pointVer= point;
   }
   
   public ModelVersion(String ver)
   throws ModelVersionFormatException
   {
      // A null string yields 0.0.0, the same value as LATESTVERSION.
      if (ver == null)
      {
         majorVer= 0;
         minorVer= 0;
         pointVer= 0;
      }
      else
      {
         StringTokenizer toks= new StringTokenizer(ver, ".");
         try
         {
            String temp= toks.nextToken();
            if (temp.equals("*"))
            {
               majorVer= LATEST;
            }
            else
            {
               majorVer= Integer.parseInt(temp);
            }
            temp= toks.nextToken();
            if (temp.equals("*"))
            {
               minorVer= LATEST;
            }
            else 
            {
               minorVer= Integer.parseInt(temp);
            }
            temp= toks.nextToken();
            if (temp.equals("*"))
            {
               pointVer= LATEST;
            }
            else
            {
               pointVer= Integer.parseInt(temp);
            }
         }
         catch (NoSuchElementException nsee)
         {
            // Raised when fewer than three tokens exist, as in "1.2".
            throw new ModelVersionFormatException (ModelContext.msgs.generateMsg(87, ModelMsgFormat.XRD_ERROR, ver));
         }
         catch (NumberFormatException nfe)
         {
            // Raised when a part is neither a number nor a lone star, as in "1.x.0".
            throw new ModelVersionFormatException (ModelContext.msgs.generateMsg(87, ModelMsgFormat.XRD_ERROR, ver));
         }
      }
   }
   
   
   ////////////////
   //  Utilities //
   ////////////////
   public static final String toString(int major, int minor, int point)
   /**
    *  Convenience routine for getting string representation of version
    *  info.
    */
   {
      StringBuffer retVal= new StringBuffer(64);
      retVal.append(String.valueOf(major));
      retVal.append(DELIMITER);
      retVal.append(String.valueOf(minor));
      retVal.append(DELIMITER);
      retVal.append(String.valueOf(point));
      return retVal.toString();
   }
   
   /**
    * Unlike the string constructor, this accepts no star: "*.0.0" fails in parseInt and is
    * reported as a format error.
    */
   public static final int hashCode(String ver)
   throws ModelVersionFormatException
   {
      StringTokenizer toks= new StringTokenizer(ver, ".");
      try
      {
         int major= Integer.parseInt(toks.nextToken());
         int minor= Integer.parseInt(toks.nextToken());
         int point= Integer.parseInt(toks.nextToken());
         return hashCode(major, minor, point);
      }
      catch (NoSuchElementException nsee)
      {
         throw new ModelVersionFormatException (ModelContext.msgs.generateMsg(87, ModelMsgFormat.XRD_ERROR, ver));
      }
      catch (NumberFormatException nfe)
      {
         throw new ModelVersionFormatException (ModelContext.msgs.generateMsg(87, ModelMsgFormat.XRD_ERROR, ver));
      }
   }
   
   public static final int hashCode(int major, int minor, int point)
   {
      // Packs the fields into one int. For example, 1.2.3 gives (1*100+2)*1000+3 = 102003. Results
      // stay distinct while minor is under 100 and point is under 1000.
      return ((major*100+minor)*1000+point);
   }
   
   public boolean equals(Object o)
   {
      if (o == null || !(o instanceof ModelVersion) ||
          ((ModelVersion)o).majorVer != this.majorVer ||
          ((ModelVersion)o).minorVer != this.minorVer ||
          ((ModelVersion)o).pointVer != this.pointVer)
      {
         return false;
      }
      else
      {
         return true;
      }
   }
   
   
   ////////////////
   //  Accessors //
   ////////////////
   public int compareTo(ModelVersion that)
   {
      // The first differing field decides, and the result is the raw difference. For example,
      // 1.2.3 against 1.4.0 returns 2-4 = -2.
      if (this.majorVer == that.majorVer)
      {
         if (this.minorVer == that.minorVer)
         {
            if (this.pointVer == that.pointVer)
            {
               return 0;
            }
            else
            {
               return (this.pointVer-that.pointVer);
            }
         }
         else
         {
            return (this.minorVer-that.minorVer);
         }
      }
      else
      {
         return (this.majorVer-that.majorVer);
      }
   }
   
   public int compareTo(String ver)
   {
      int retVal= 0;
      try
      {
         retVal= compareTo(new ModelVersion(ver));
      }
      catch (ModelVersionFormatException mvfe)
      {
         // An unparseable string compares as 0, the same result as an equal version.
         retVal= 0;
      }
      return retVal;
   }
   
   /**
    * compareMajor and its sibling methods return the signed difference of one field and ignore the
    * other two.
    */
   public int compareMajor(ModelVersion that)
   {
      return (this.majorVer-that.majorVer);
   }
   
   public int compareMajor(int majorVer)
   {
      return (this.majorVer-majorVer);
   }
   
   public int compareMinor(ModelVersion that)
   {
      return (this.minorVer-that.minorVer);
   }
   
   public int compareMinor(int minorVer)
   {
      return (this.minorVer-minorVer);
   }
   
   public int comparePoint(ModelVersion that)
   {
      return (this.pointVer-that.pointVer);
   }
   
   public int comparePoint(int pointVer)
   {
      return (this.pointVer-pointVer);
   }
   
   public String toString()
   {
      // The all-zero value prints as "*.*.*" rather than "0.0.0", unlike the static
      // toString(int,int,int).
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
   
   /**
    * Delegates to the packed form, so equal versions, which share all three fields, also share a
    * hash.
    */
   public int hashCode()
   {
      return hashCode(majorVer, minorVer, pointVer);
   }
   
}
/*End of File*/
