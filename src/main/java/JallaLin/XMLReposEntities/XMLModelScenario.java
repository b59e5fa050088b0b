/*
 * Starts reading a scenario: open asks the ReposScenario supplied by the base class for an empty
 * ModelScenario and sets a new empty HashMap as the context, getDelegate passes that scenario to
 * Diagram children, and removeDelegate clears it.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelScenario;

import Server.RepositoryServices.ReposScenario;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

import java.util.HashMap;

public class XMLModelScenario extends XMLBaseProcessor {
	private static final String copyright =
		"(C) Copyright IBM Corporation 1997, 2003.";

	private static final String CHILD_TAG_NAMES[] = {"Diagram"};

	private static final String HANDLER_CLASS_NAMES[] =
		{"XMLModelDiagram"};

	private static final XMLProcessorFactory m_processorFactory =
		new XMLProcessorFactory(
			CHILD_TAG_NAMES,
			HANDLER_CLASS_NAMES);

	private ModelScenario m_modelScenario;
    
	public XMLModelScenario() {
		super(m_processorFactory, null);
	}


	public void open() throws InterchangeExceptions {
		// The base-class delegate must be a ReposScenario here, or the cast throws
		// ClassCastException.
		ReposScenario reposScenario = (ReposScenario) super.getDelegate();

		m_modelScenario = reposScenario.createEmptyModelScenario();

        // attach an empty hash map to the context
        setContext(new HashMap());
	}
	
	public Object getDelegate() {
		return m_modelScenario;
	}

	public void removeDelegate()
	{
		m_modelScenario = null;
		super.removeDelegate();
	}


}
