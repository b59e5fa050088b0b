// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Schedule;

import com.ibm.btools.entity.CWTypeLibrary.string;
import com.ibm.btools.orion.XmlEntity;

public class Recurrence extends XmlEntity
{
	public string type = new string();
	public string period = new string();
	public string nWeeks = new string();
}
