// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.RepositoryAPI;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

/**
 * The outcome of a repository request and the artifacts it concerned.
 */
public class deployException extends RepositorySummary
{
	public XmlObject errorCode = new PrimitiveXmlObject();
	public XmlObject errorMessage = new PrimitiveXmlObject();
	public XmlObject deploySucceeded = new PrimitiveXmlObject();

	public int getErrorCode()
	{
		return ((XmlEntity) errorCode).getIntValue();
	}

	public void setErrorCode(int value)
	{
		((XmlEntity) errorCode).setIntValue(value);
	}

	public String getErrorMessage()
	{
		return ((XmlEntity) errorMessage).getValue();
	}

	public void setErrorMessage(String value)
	{
		((XmlEntity) errorMessage).setValue(value);
	}

	public boolean getDeploySucceeded()
	{
		return ((XmlEntity) deploySucceeded).getBoolValue();
	}

	public void setDeploySucceeded(boolean value)
	{
		((XmlEntity) deploySucceeded).setBoolValue(value);
	}
}
