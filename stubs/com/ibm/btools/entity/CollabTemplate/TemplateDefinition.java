// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CollabTemplate;

import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

public class TemplateDefinition extends XmlEntity
{
	public XmlObject Package;
	public XmlObject Desc;
}
