package com.ibm.btools.orion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the outside entity library (com.ibm.btools.orion): names the element or attribute
 * that an entity's field is written as, where it is not the field's own name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmlName
{
	String value();
}
