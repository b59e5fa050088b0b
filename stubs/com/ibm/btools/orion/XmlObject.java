// Stands in for the outside entity library (com.ibm.btools.orion), which no registry serves.
package com.ibm.btools.orion;

import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Base of every entity. The public fields of an entity class are its child elements, in
 * declaration order and named like the fields: an XmlObject field is one element, an
 * XmlObjectVector field repeats its element, and an Attribute is written as an XML attribute.
 * A field left null is not written; an optional section starts null and is made with
 * initializeScalar or initializeArray.
 */
public abstract class XmlObject implements IXmlSerializable, IXmlDeserializable
{
	/** element fields of each entity class, superclass fields first */
	private static final Hashtable s_fields = new Hashtable();

	public abstract void setElementValue(String value);

	public void toXML(Writer writer)
	{
		new XmlSerializer().serialize(this, writer);
	}

	/**
	 * Creates each named single-valued child that is still null.
	 */
	public void initializeScalar(String... names)
	{
		for (int i = 0; i < names.length; i++)
		{
			Field f = field(getClass(), names[i]);
			try
			{
				if (f.get(this) == null)
					f.set(this, newElement(f.getType()));
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalArgumentException(names[i]);
			}
		}
	}

	/**
	 * Sets the named repeated child to a new empty vector, dropping any elements it held.
	 */
	public void initializeArray(String name)
	{
		Field f = field(getClass(), name);
		try
		{
			f.set(this, new XmlObjectVector(elementClass(f)));
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalArgumentException(name);
		}
	}

	/**
	 * Creates the missing children along a path of field names, such as "header", "installID".
	 */
	public void initializeBranch(String... path)
	{
		XmlObject node = this;
		for (int i = 0; i < path.length; i++)
		{
			node.initializeScalar(path[i]);
			try
			{
				node = (XmlObject) field(node.getClass(), path[i]).get(node);
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalArgumentException(path[i]);
			}
		}
	}

	static Field field(Class c, String name)
	{
		Field[] fields = fields(c);
		for (int i = 0; i < fields.length; i++)
			if (fields[i].getName().equals(name))
				return fields[i];
		throw new IllegalArgumentException(c.getName() + " has no element " + name);
	}

	/**
	 * The public instance fields of c that hold elements or element vectors.
	 */
	static Field[] fields(Class c)
	{
		Field[] result = (Field[]) s_fields.get(c);
		if (result != null)
			return result;
		List list = new ArrayList();
		if (c.getSuperclass() != null && XmlObject.class.isAssignableFrom(c.getSuperclass()))
			list.addAll(java.util.Arrays.asList(fields(c.getSuperclass())));
		Field[] declared = c.getDeclaredFields();
		for (int i = 0; i < declared.length; i++)
		{
			int mod = declared[i].getModifiers();
			if (!Modifier.isPublic(mod) || Modifier.isStatic(mod))
				continue;
			Class t = declared[i].getType();
			if (XmlObject.class.isAssignableFrom(t) || XmlObjectVector.class.isAssignableFrom(t))
				list.add(declared[i]);
		}
		result = (Field[]) list.toArray(new Field[list.size()]);
		s_fields.put(c, result);
		return result;
	}

	/**
	 * The element class of a vector field, from its type argument.
	 */
	static Class elementClass(Field f)
	{
		Type t = f.getGenericType();
		if (t instanceof ParameterizedType)
		{
			Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
			if (arg instanceof Class)
				return (Class) arg;
		}
		return XmlObject.class;
	}

	/**
	 * A new empty element of class c; a leaf declared only as XmlObject or XmlEntity holds text.
	 */
	static XmlEntity newElement(Class c)
	{
		if (c == XmlObject.class || c == XmlEntity.class)
			return new PrimitiveXmlObject();
		try
		{
			return (XmlEntity) c.getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new SerializationException("cannot create element " + c.getName(), e);
		}
	}
}
