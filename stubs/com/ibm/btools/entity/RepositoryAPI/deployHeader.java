// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.RepositoryAPI;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

public class deployHeader extends XmlEntity
{
	public XmlObject packetNumber;
	public XmlObject errorCode = new PrimitiveXmlObject();

	public deployHeader()
	{
	}

	/**
	 * A header for one packet of an update, numbered from 0; the last packet is -1.
	 */
	public deployHeader(int packetNumber)
	{
		this.packetNumber = new PrimitiveXmlObject();
		((XmlEntity) this.packetNumber).setIntValue(packetNumber);
	}

	public int getErrorCode()
	{
		return ((XmlEntity) errorCode).getIntValue();
	}

	public void setErrorCode(int value)
	{
		((XmlEntity) errorCode).setIntValue(value);
	}
}
