// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.RepositoryAPI;

import com.ibm.btools.entity.CWTypeLibrary.shortNameElement;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * The operation a deployment package asks for, and its options.
 */
public class processingInstruction extends XmlEntity
{
	public shortNameElement operation = new shortNameElement();
	public XmlObjectVector<shortNameElement> option;

	public String getOperation()
	{
		return operation.getValue();
	}

	public XmlObjectVector getOptions()
	{
		return option;
	}
}
