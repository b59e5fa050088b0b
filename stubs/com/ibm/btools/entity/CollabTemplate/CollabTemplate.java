// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CollabTemplate;

import com.ibm.btools.entity.CWTypeLibrary.mapHeader;
import com.ibm.btools.orion.Attribute;
import com.ibm.btools.orion.XmlEntity;

/**
 * A collaboration template; the parts of it that are not named here are kept as read.
 */
public class CollabTemplate extends XmlEntity
{
	public Attribute Name = new Attribute();
	public Attribute Version;
	public Attribute FormatVersion;
	public mapHeader Header;
	public TemplateDefinition TemplateDefinition;
}
