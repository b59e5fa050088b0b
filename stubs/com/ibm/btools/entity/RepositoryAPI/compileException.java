// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.RepositoryAPI;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

public class compileException extends XmlEntity
{
	public XmlObject isError = new PrimitiveXmlObject();
	public XmlObject errorCode = new PrimitiveXmlObject();
	public XmlObject errorMessage = new PrimitiveXmlObject();

	public boolean isError()
	{
		return ((XmlEntity) isError).getBoolValue();
	}

	public String getErrorCode()
	{
		return ((XmlEntity) errorCode).getValue();
	}

	public String getErrorMessage()
	{
		return ((XmlEntity) errorMessage).getValue();
	}
}
