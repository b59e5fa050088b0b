package Model;

import java.util.Vector;

public class ModelCollaborationTemplate extends ModelEntity {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * Ports start as an empty list and grow only through addPort.
	 */
	public ModelCollaborationTemplate(
						String			name, 
						ModelVersion	version, 
						String 			uid, 
						int				maxTranLevel)
	{
		super(name, version, uid);
		m_maxTransLevel	= maxTranLevel;
		ports			= new Vector();
	}
    public ModelCollaborationTemplate() {
      ports			= new Vector();
    }
	
	public int	getMaxTranLevel()				{ return m_maxTransLevel;	}
	public void setMaxTranLevel(int maxTranLev)	{ m_maxTransLevel = maxTranLev; }

	public Vector getAllPorts()	{ return ports;	}


	// create a new empty ModelScenario object for collaboration view method use
	// note: the created method does not get added into the collaboration view method
	// list automatically - this is delegated on to the caller of this function
	public ModelScenario createEmptyScenario(String uid) 
	{
		// The new scenario is not registered; the caller must pass it to addScenario.
		return new ModelScenario(getEntityName(), uid);
	}


	// add a collaboration view method that was created using
	// createEmptyScenario
	public void	addScenario(ModelScenario collabMethod) { addDLMMethod(collabMethod); }

	// create a new empty ModelPort object for collaboration use
	// note: the created model port does not get added into the collaboration
	// model ports list - this is delegated on to the caller of this function *only*
	public ModelPort createEmptyPort(String uid) { return new ModelPort(uid); }	
	
	// add a ModelPort type that was created using
	// createEmptyPort
	public void addPort(ModelPort port) { ports.add(port); }
		
	private int		m_maxTransLevel;
	private Vector	ports;
	
} // ModelCollaborationTemplate
