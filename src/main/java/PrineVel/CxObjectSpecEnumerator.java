package PrineVel;

/** 
   Class for returning a list of object specs as an enumeration.
 */
public class CxObjectSpecEnumerator
   implements java.util.Enumeration {
  /**
   * Enumerates a snapshot of the array given to the constructor.
   */
  private static final String copyright =
        "(C) Copyright Acme Works 1997, 2003.";

   /** 
      Index of the enumeration
     */
   private int index;
   /** 
      List of elements returned by the enumeration
     */
   private CxObjectSpec[] specList;

   /** 
      Constructor for CxObjectSpecEnumerator.
      @param listToEnumerate List of object specs to enumerate
     */
   public CxObjectSpecEnumerator(CxObjectSpec[] listToEnumerate) {
      try {
         // The array is cloned so that later changes to the caller's array do not affect the
         // enumeration.
         specList = (CxObjectSpec[])listToEnumerate.clone();
        index = 0;	
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /** 
      Retrieve a boolean result indicating whether there are more elements in this enumeration.
        @return true if there are more elements in this enumeration
     */
   public boolean hasMoreElements() {
      if (index < specList.length) {
	 return true;
      } else {
	 return false;
      }
   }

   /** 
      Returns the next element in the list of objects
        @return The next element
     */
   public Object nextElement() {
      // Calling past the end throws the array's index exception; callers are expected to check
      // hasMoreElements first.
      return(Object)(specList[index++]);
   }

   /**
    * Throws any Throwable, checked ones included, without declaring it, because the generic cast
    * is erased at runtime.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable ex)
           throws T {
      throw (T) ex;
   }
}
