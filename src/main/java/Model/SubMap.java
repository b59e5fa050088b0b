package Model;

//*********************************************************************************************************************
//*****************    C  C  C  C  C  C                Submap                   I  I  I  I    ****************
//*********************************************************************************************************************
//
// * Description   		: 	The Submap is a type of Action that serves as a graphical 
//                      	aggregation mechanism. The actual implementation of a Submap is the same 
//                      	as an Action.

public class SubMap extends Action {

   /**
    * An Action that also carries a submap name. The submap name is not set by the constructor, so
    * it stays null until setSubMapName is called.
    */
   private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
   private String m_subMapName;

   public SubMap(ModelProcess owner) {
       super(owner);
   }
   
   public final String getSubMapName() {
       return m_subMapName;
   }
   
   public final void setSubMapName(String mapName) {
       m_subMapName = mapName;
   }
}
