// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.RepositoryAPI;

import com.ibm.btools.entity.CWTypeLibrary.component;
import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * A component in a deployment result: its outcome, dependencies and compile problems.
 */
public class artifact extends component
{
	public XmlObject errorCode = new PrimitiveXmlObject();
	public XmlObject errorMessage = new PrimitiveXmlObject();
	public XmlObjectVector<artifact> dependency;
	public XmlObjectVector<compileException> compileProblem;

	public String getArtifactName()
	{
		return ((XmlEntity) name).getValue();
	}

	public void setArtifactName(String value)
	{
		((XmlEntity) name).setValue(value);
	}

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

	public XmlObjectVector getDependencies()
	{
		return dependency;
	}

	public XmlObjectVector getCompileProblems()
	{
		return compileProblem;
	}
}
