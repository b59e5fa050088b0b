// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.ObjectProperties;

import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * Properties of repository objects that travel with a deployment package.
 */
public class ObjectProperties extends XmlEntity
{
	public XmlObjectVector<object> object = new XmlObjectVector<object>(object.class);
}
