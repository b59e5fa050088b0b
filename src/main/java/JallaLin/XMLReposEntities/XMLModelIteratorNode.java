/*
 * Builds a RepeatedActivity for an iterator element, whose body is a new nested ModelProcess.
 * reset clears the six settings, setProperty folds each named property or attribute value into its
 * field, open creates the activity, and close copies every non-null setting onto it. getDelegate
 * exposes the activity to CompositeNode children, and removeDelegate clears it.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelProcess;
import Model.RepeatedActivity;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelIteratorNode extends XMLBaseProcessor
{

    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    private static final String CHILD_TAG_NAMES[] = {"CompositeNode"};
    private static final String HANDLER_CLASS_NAMES[] = {"XMLModelCompositeNode"};
    private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

    /**
     * Element property names; together with the IteratorType attribute they decide which field
     * setProperty fills.
     */
    private static final String PROPERTY_ITERATOR_VARIABLE 		="IteratorVariable";
    private static final String PROPERTY_BUSINESS_OBJ 			="ThruThisObject";
    private static final String PROPERTY_START 					="Start";
    private static final String PROPERTY_CONDITION 				="Condition";
    private static final String PROPERTY_INCREMENT 				="Increment";

	private static final String PROPERTY_ATTRIBUTE_ITERATOR_TYPE = "IteratorType";
    /**
     * Handed to the base constructor as the property tags and attribute tags of this handler.
     */
    private static final String PROPERTY_TAG_NAMES[] = {PROPERTY_ITERATOR_VARIABLE, PROPERTY_BUSINESS_OBJ,
             PROPERTY_START, PROPERTY_CONDITION, PROPERTY_INCREMENT};
	private static final String PROPERTY_ATTRIBUTE_TAG_NAMES[] = {PROPERTY_ATTRIBUTE_ITERATOR_TYPE};



	private String m_iteratorType;
	private String m_iteratorVariable;
	private String m_businessObj;
	private String m_start;
	private String m_condition;
	private String m_increment;
	private RepeatedActivity m_itertorNode;

    public XMLModelIteratorNode()
    {
        super(m_processorFactory, PROPERTY_TAG_NAMES, PROPERTY_ATTRIBUTE_TAG_NAMES);
    }

	/**
	 * Leaves m_itertorNode untouched; only removeDelegate clears it.
	 */
	public void reset()
	{
		m_iteratorType = null;
		m_iteratorVariable = null;
		m_businessObj = null;
		m_start = null;
		m_condition = null;
		m_increment = null;

	}

	/**
	 * Each value is combined with the field's current value through XMLBaseProcessor.append rather
	 * than replacing it, so several calls for one name build on each other; unknown names are
	 * ignored.
	 */
	public void setProperty(String name, String value) throws InterchangeExceptions
	{

		if(PROPERTY_ATTRIBUTE_ITERATOR_TYPE.equals(name))
		{
			m_iteratorType = XMLBaseProcessor.append(m_iteratorType, value);
		}
		else if(PROPERTY_ITERATOR_VARIABLE.equals(name))
		{
			m_iteratorVariable = XMLBaseProcessor.append(m_iteratorVariable, value);
		}
		else if(PROPERTY_BUSINESS_OBJ.equals(name))
		{
			m_businessObj = XMLBaseProcessor.append(m_businessObj, value);
		}
		else if(PROPERTY_START.equals(name))
		{
			m_start = XMLBaseProcessor.append(m_start, value);
		}
		else if(PROPERTY_CONDITION.equals(name))
		{
			m_condition = XMLBaseProcessor.append(m_condition, value);
		}
		else if(PROPERTY_INCREMENT.equals(name))
		{
			m_increment = XMLBaseProcessor.append(m_increment, value);
		}

	}

	public void open() throws InterchangeExceptions
    {

		// The repeated body gets its own ModelProcess built from the parent's underlying process,
		// so the body is kept in a ModelProcess distinct from the parent's.
		ModelProcess parentProcess = (ModelProcess) super.getDelegate();
		ModelProcess repeatedActivityProcess = new ModelProcess(parentProcess.getProcess());

		m_itertorNode = new RepeatedActivity(parentProcess, repeatedActivityProcess);

    }

	/**
	 * Runs after open, so m_itertorNode exists; each field that is still null, for example when no
	 * Increment property appeared, skips its setter and leaves that value of the activity as it
	 * was constructed.
	 */
	public void close() throws InterchangeExceptions
	{
		if(null != m_iteratorType)
			m_itertorNode.setIteratorType(m_iteratorType);

		if(null != m_iteratorVariable)
			m_itertorNode.setIteratorVariable(m_iteratorVariable);

		if(null != m_businessObj)
			m_itertorNode.setIteratorBusinessObj(m_businessObj);

		if(null != m_condition)
			m_itertorNode.setIteratorCondition(m_condition);

		if(null != m_start)
			m_itertorNode.setIteratorStart(m_start);

		if(null != m_increment)
			m_itertorNode.setIteratorIncrement(m_increment);

	}

    public Object getDelegate()
    {
        return m_itertorNode;
    }

	public void removeDelegate()
	{
		m_itertorNode = null;
		super.removeDelegate();
	}
}
