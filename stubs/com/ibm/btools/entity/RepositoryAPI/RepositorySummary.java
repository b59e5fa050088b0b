// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.RepositoryAPI;

import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * A list of repository artifacts.
 */
public class RepositorySummary extends XmlEntity
{
	public XmlObjectVector<artifact> artifact = new XmlObjectVector<artifact>(artifact.class);

	public void addArtifact(artifact element)
	{
		artifact.add(element);
	}

	public XmlObjectVector getArtifacts()
	{
		return artifact;
	}
}
