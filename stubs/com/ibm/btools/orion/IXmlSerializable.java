// Stands in for the outside entity library (com.ibm.btools.orion), which no registry serves.
package com.ibm.btools.orion;

/**
 * An object that XmlSerializer can write as XML.
 */
public interface IXmlSerializable
{
}
