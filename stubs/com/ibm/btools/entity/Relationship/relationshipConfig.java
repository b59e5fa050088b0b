// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Relationship;

import com.ibm.btools.entity.CWTypeLibrary.configuration;
import com.ibm.btools.entity.CWTypeLibrary.string;
import com.ibm.btools.orion.Attribute;
import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

/**
 * The configuration of a relationship and the database that holds its instances.
 */
public class relationshipConfig extends configuration
{
	public XmlObject isIdentity = new PrimitiveXmlObject();
	public XmlObject isCached = new PrimitiveXmlObject();
	public XmlObject isStatic = new PrimitiveXmlObject();
	public DatabaseType database;

	public static class DatabaseType extends XmlEntity
	{
		public string jdbcUrl = new string();
		public string type = new string();
		public string login = new string();
		public PasswordType password = new PasswordType();

		public void setType(String value)
		{
			type.setValue(value);
		}

		public void setPassword(String value, boolean encrypted)
		{
			password.setValue(value);
			password.encrypted = new Attribute();
			password.encrypted.setBoolValue(encrypted);
		}
	}

	public static class PasswordType extends XmlEntity
	{
		public Attribute encrypted;
	}
}
