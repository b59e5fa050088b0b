/*
 * Collects the declaration text of a model diagram and sets it as the diagram's declaration block.
 * Section1 and Section2 both feed the same field through append, in the order the calls arrive.
 * close writes the result to the ModelDiagram delegate only if some section was seen.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelDiagram;

import JallaLin.XMLBaseProcessor;

public class XMLModelDeclaration extends XMLBaseProcessor
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   // Local Properties
   private final static String PROPERTY_SECTION1  = "Section1";
   private final static String PROPERTY_SECTION2  = "Section2";

   // We need to hard code all of our valid property names
   // which will be matched up with setProperty calls during xml processing.
   private final static String[] PROPERTY_TAG_NAMES =
   {
      PROPERTY_SECTION1,
      PROPERTY_SECTION2
   };

   String m_section;


   public XMLModelDeclaration()
   {
      super(null, PROPERTY_TAG_NAMES);
   }

   public void reset()
   {
      m_section  = null;
   }

   public void setProperty(String aPropertyName, String aValue) throws InterchangeExceptions
   {
      // Both section names pass their text to append with the same field, so the diagram gets one
      // combined block rather than one per section.
      if (PROPERTY_SECTION1.equals(aPropertyName) || PROPERTY_SECTION2.equals(aPropertyName))
      {
         m_section = append(m_section, aValue);
      }
   }

   public void close() throws InterchangeExceptions
   {
      // With neither section present, setDeclarationBlock is not called and the diagram keeps its
      // block.
      if (m_section != null)
      {
         ModelDiagram md = (ModelDiagram)getDelegate();
         md.setDeclarationBlock(m_section);
      }
   }

}
