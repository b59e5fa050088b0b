package Model;

/**
 *  Wrapper class to notify client calling code that something wrong
 *  happened with the versioning.
 */
public class ModelVersionFormatException
extends ModelException
{
   private static final String copyright = 
"(C) Copyright IBM Corporation 1997, 2003."; 

   /**
    *  Constructor.
    */
   public ModelVersionFormatException(ModelExceptionObject meo)
   {
      super(meo);
   }
}
// ModelVersionFormatException - end of file
