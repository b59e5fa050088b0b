/*
 * Describes a DLM as a versioned model entity with an owner type, and creates the ModelDLMMethod
 * objects that hold DLM content. The owner type is a plain int that OWNER_TYPE_NAME maps to a
 * display name.
 */
package Model;

public class ModelDLM extends ModelEntity
{
   //---------------------------------------------------------------
   // Constants
   //---------------------------------------------------------------
   private static final String copyright =
      "(C) Copyright Sample Vendor 1997, 2003.";

   // DLM owner type
   private int m_ownerType;
   
   /**
    * Indexed by owner type: 0 gives "NativeMap" and 1 gives "Invalid Owner Type"; there is no
    * entry for any other index.
    */
   public static final String[] OWNER_TYPE_NAME = 
   {
      "NativeMap",           // 0
      "Invalid Owner Type"   // 1
   };
   //-----------------------------------------
   // Constructor
   //-----------------------------------------
   public ModelDLM (
      String piName, 
      ModelVersion piVersionObj,
      String piDesc, 
      int piOwnerType
      )
   {
      super (piName, piVersionObj, piDesc);
      // Stored as given, with no range check against OWNER_TYPE_NAME.
      m_ownerType = piOwnerType;
   } // ModelDLM

   //---------------------------------------------------------------
   // default constructor
   //---------------------------------------------------------------
   public ModelDLM ()
   {
   } // ModelDLM

   //---------------------------------------------------------------
   // Get method for DLM owner type
   //---------------------------------------------------------------
   public int getOwnerType()
   {
      // After the no-argument constructor this is 0, which OWNER_TYPE_NAME names "NativeMap".
      return m_ownerType;
   } // getOwnerType

   //---------------------------------------------------------------
   // Set method for DLM owner type
   //---------------------------------------------------------------
   public void setOwnerType(
      int piOwnerType
      )
   {
      m_ownerType = piOwnerType;
   } // setOwnerType

   //---------------------------------------------------------------
   // Factory method
   //---------------------------------------------------------------
   public ModelDLMMethod createEmptyDLMMethod(
      String piName
      )
   {
      // The new method derives its save, temporary and backup file paths from piName; this DLM
      // keeps no reference to it.
      return new ModelDLMMethod(piName);
   }  // createEmptyDLMMethod

   //---------------------------------------------------------------
   // Factory method
   //---------------------------------------------------------------
   public ModelDLMMethod createEmptyDLMMethod()
   {
      // Passes a null name on, so string concatenation makes the derived file names end in
      // "null.dlm", "null.tmp" and "null.bak".
      return new ModelDLMMethod();
   }  // createEmptyDLMMethod

} // ModelDLM
