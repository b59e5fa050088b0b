package Model;

/**
 * Send call step flagged as synchronous or asynchronous.
 */
public class ModelSendCall
extends ModelService
/**
 *  represents a send call activity element
 */
{
   private static final String copyright = 
"(C) Copyright IBM Corporation 1997, 2003.";

   private boolean isSync;  //  Defines if the send call is sync or async

   /**
    *  Constructor
    */
   public ModelSendCall(ModelProcess parent, boolean isSync)
   {
      super(parent);
      this.isSync = isSync;
   }

   /**
    * isSync keeps its default of false when this constructor is used.
    */
   public ModelSendCall(ModelProcess parent)
   {
      super(parent);
   }

   /**
    *  Accessor
    */
   public boolean isSync()
   {
      return isSync;
   }

   /**
    *  Mutator
    */
   public void setSync(boolean isSync)
   {
      this.isSync = isSync;
   }

}

// ModelSendCall - end of file
