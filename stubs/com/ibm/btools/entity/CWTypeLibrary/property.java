// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

/**
 * A named value.
 */
public class property extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObject value = new PrimitiveXmlObject();
}
