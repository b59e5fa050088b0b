// Stands in for the outside entity library (com.ibm.btools.orion), which no registry serves.
package com.ibm.btools.orion;

import java.util.Vector;

/**
 * The repeated elements of one name, in document order.
 */
public class XmlObjectVector<T> extends Vector<T>
{
	/** class of the elements, used when they are read */
	Class elementClass;

	public XmlObjectVector(Class elementClass)
	{
		this.elementClass = elementClass;
	}

	public T getAt(int index)
	{
		return get(index);
	}

	public void setAt(int index, T element)
	{
		set(index, element);
	}
}
