/*
 * Represents one input or output parameter of a DLM method as a port that carries a variable name
 * and a sequence number. Both values are fixed at construction and exposed through getters.
 */
package Model;

/**
 *
 * ModelDLMParmReference.java
 *
 * Representation of the in or out parameter of DLM
 *
**/

public class ModelDLMParmReference extends ModelPort
{
//------------------------------------------------------------------
// Member declarations
//------------------------------------------------------------------
   private static final String copyright =
      "(C) Copyright Sample Vendor 1997, 2003.";

   private String m_varName;
   /**
    * Stored as given; no ordering or uniqueness is enforced here.
    */
   private int m_seqNo;

//------------------------------------------------------------------
// Constructors
//------------------------------------------------------------------
   public ModelDLMParmReference (
      String piVarName,
      int piSeqNo
      )
   {
      m_varName = piVarName;
      m_seqNo = piSeqNo;
   } // ModelDLMParmReference

   public String  getParmVarName()
   {
      return m_varName;
   } // getParmVarName

   public int getSeqNo()
   {
      return m_seqNo;
   } // getSeqNo
} // ModelDLMParmReference
