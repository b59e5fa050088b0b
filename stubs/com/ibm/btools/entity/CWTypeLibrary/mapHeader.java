// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

public class mapHeader extends XmlEntity
{
	public XmlObject Desc;
	public XmlObject CreateTime;
	public XmlObject ModifyTime;
}
