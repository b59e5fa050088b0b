// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Schedule;

import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * The schedule entries of the repository.
 */
public class Schedule extends XmlEntity
{
	public XmlObjectVector<ScheduleEntry> entry = new XmlObjectVector<ScheduleEntry>(ScheduleEntry.class);

	public void setScheduleEntryElement(String status, String id, String action, String componentVersion,
			String componentType, String componentName, String initialDate, String nextOccurrence,
			String recurrenceType, String period, String nWeeks, String usercomments)
	{
		ScheduleEntry e = new ScheduleEntry();
		e.configuration.status.setValue(status);
		e.id.setValue(id);
		e.action.setValue(action);
		e.component.version.setValue(componentVersion);
		e.component.type.setValue(componentType);
		e.component.name.setValue(componentName);
		e.initialDate.setValue(initialDate);
		e.nextOccurrence.setValue(nextOccurrence);
		e.recurrence.type.setValue(recurrenceType);
		e.recurrence.period.setValue(period);
		e.recurrence.nWeeks.setValue(nWeeks);
		e.usercomments.setValue(usercomments);
		entry.add(e);
	}
}
