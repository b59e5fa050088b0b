// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

/**
 * Constants shared by the users of the type library.
 */
public interface TypeConstants
{

}
