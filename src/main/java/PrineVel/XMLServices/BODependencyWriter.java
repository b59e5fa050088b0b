/*
 * Builds a DOM tree listing business-object dependencies under a DependencyAnalysis root. The
 * constructor creates the document and its Description element, which becomes the shared parent
 * for every Object element written later. setDescription puts summary attributes on that same
 * element. convertToXml writes a flat list of names, while writeOutBODependencies nests each
 * object's sub-objects, fetched through the source given to setParams, so setParams must be called
 * before that path.
 */
package PrineVel.XMLServices;

import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.XMLException;

import Server.RepositoryServices.ReposBusObjSpecAttr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * The DependecyWriter class writes out the BO Dependencies to an XML
 * document.
 */

public class BODependencyWriter extends XMLDOMBase 
{
    private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * Description element made by the constructor; it is writeObj's default parent and
     * setDescription's target.
     */
    private Element eParent = null;
    private ReposBusObjSpecAttr		reposAttr = null;


	// -----------------------------------------------------------------------
	/**
	 * Constructor used for initialization of DependencyWriter object.
	 */
	// ------------------------
    public BODependencyWriter() throws XMLException 
    {
		// create a Document instance
		Element eBODepend = createDOM("DependencyAnalysis");
				
		setAttribute(eBODepend, "Name", "DependencyAnalysis.xml");
		setAttribute(eBODepend, "Version", "1.0.0");
		
		eParent = addElement(eBODepend, "Description", null);
		
	}	// BODependencyWriter
	
	
	// ------------------------------------------------------------------
	//
    private class BDKErrorHandler implements ErrorHandler 
	{
     	public void  warning(SAXParseException ex) 
		{
          	Vector	lst = new Vector(2);
          	lst.addElement(ex.getMessage());
		}
     	public void  error(SAXParseException ex) throws SAXException
		{
          	Vector	lst = new Vector(2);
          	lst.addElement(ex.getMessage());
		}

     	public void  fatalError(SAXParseException ex) throws SAXException
		{
          	Vector	lst = new Vector(2);
          	lst.addElement(ex.getMessage());
		}
    }	// class BDKErrorHandler

	// -----------------------------------------------------------------------
	public void convertToXml(Enumeration e, int bVerb) 
		throws XMLException
	{		
		while (e.hasMoreElements()) {
			String busObjName = (String) e.nextElement();
			writeObj(eParent, busObjName,bVerb);	
		}

			
	}			
	
	// -----------------------------------------------------------------------
	public Element writeObj(Element parent, String busObjName, int bVerb) 
		throws XMLException
	{		
		// A null parent means the Description element.
		if (parent == null) parent = eParent;

		Element el = addElement(parent, "Object", null);
		setAttribute(el, "name", busObjName);
		setAttribute(el, "type", bVerb);
			
		return el;
	}	// writeObj

	
	// -----------------------------------------------------------------------
	public void setParams(ReposBusObjSpecAttr reposBusAttr)
	{
		this.reposAttr = reposBusAttr;		
	} // setParams

																  
	// -----------------------------------------------------------------------
	public void setDescription(String name, String verb, long dependencies, long depth) 
		throws XMLException
	{
		setAttribute(eParent, "name", name);
		setAttribute(eParent, "type", verb);		
		// A long has no setter of its own and widens to the float one, so a depth of 3 is written
		// as "3.0".
		setAttribute(eParent, "direction", dependencies);			
		setAttribute(eParent, "depth", depth);			
	}	// setDescription
	

	// -------------------------------------------------------------------------
	// Recursively writes the sub-BOs of each business object, up to maxLevel
	// levels deep; compMap holds the objects on the current path.
	public void writeOutBODependencies(Enumeration busObj, 
												 Element parent, 
												 long maxLevel,
												 Hashtable compMap)
		throws RepositoryException, XMLException
	{
		Element element = null;
		String busObject = null;
		// With maxLevel 2 the top names are written and their sub-BOs are written at level 1; the
		// call at level 0 writes nothing, since the loop needs an iteration of 0 or more.
		long iteration = maxLevel - 1;
		while (busObj.hasMoreElements() && iteration > -1) {
			busObject = (String) busObj.nextElement();
			// Key and value are the same name, so contains works as a key test. A name already on
			// the current path is skipped, which stops cycles.
			if (!compMap.contains(busObject)) {
				compMap.put(busObject, busObject);
				element = writeObj(parent, busObject, 12);			
				writeOutBODependencies(reposAttr.retrieveSubBOs(busObject), 
					element, 
					iteration, 
					compMap);
				// Removing the name after its subtree lets the same object appear again on another
				// branch.
				compMap.remove(busObject);		
			}
		}
	}	// writeOutBODependencies
}	// class BODependencyWriter
