// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Relationship;

import com.ibm.btools.entity.CWTypeLibrary.baseComponent;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * A relationship definition: its configuration and roles.
 */
public class Relationship extends baseComponent
{
	public relationshipConfig configuration = new relationshipConfig();
	public XmlObjectVector<role> role = new XmlObjectVector<role>(role.class);
}
