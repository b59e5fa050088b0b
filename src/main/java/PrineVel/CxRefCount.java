/*
 * Counts references starting at 1; decrement stops at zero, so extra calls leave it 0, and isEmpty
 * reports when that zero is reached.
 */
package PrineVel;

public class CxRefCount 
{
   private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

   private int            m_count;
   
   public CxRefCount ()
   {
      m_count = 1;
   }
   
   public void increment ()
   {
      ++m_count;
   }
   
   public void decrement ()
   {
      if (m_count > 0)
      {  
         --m_count;
      }
   }
   
   public boolean isEmpty ()
   {
      if (m_count==0)
      {
         return true;
      }
      else
      {
         return false;
      }
   }
   
   public int getCount ()
   {
      return m_count;
   }
}
