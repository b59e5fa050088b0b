// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Schedule;

import com.ibm.btools.entity.CWTypeLibrary.string;
import com.ibm.btools.orion.XmlEntity;

/**
 * An action that the scheduler runs on a component.
 */
public class ScheduleEntry extends XmlEntity
{
	public string id = new string();
	public string action = new string();
	public ConfigurationType configuration = new ConfigurationType();
	public ComponentType component = new ComponentType();
	public string initialDate = new string();
	public string nextOccurrence = new string();
	public Recurrence recurrence = new Recurrence();
	public string usercomments = new string();

	public static class ConfigurationType extends XmlEntity
	{
		public string status = new string();
	}

	public static class ComponentType extends XmlEntity
	{
		public string type = new string();
		public string name = new string();
		public string version = new string();
	}
}
