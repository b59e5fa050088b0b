/*
 * Enumerates a shallow copy of a value array from index 0 up, so later writes to the source array
 * do not show in the walk.
 */
package PrineVel;

import java.util.Enumeration;

public class CxObjectValuesEnumerator implements Enumeration
{
   private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

   private int index;
   private Object[] Values;

   public CxObjectValuesEnumerator(Object[] values)
   {
      Values = (Object[])values.clone();
      index = 0;
   }

   public boolean hasMoreElements()
   {
      if( index < Values.length)
         return true;
      return false;
   }

   public Object nextElement()
   {
      // Past the last element this throws ArrayIndexOutOfBoundsException.
      return Values[index++];
   }
}
