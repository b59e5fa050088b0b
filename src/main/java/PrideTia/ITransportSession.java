/*
 * CORBA reference type joining the vbroker object base with ITransportSessionOperations.
 */
package PrideTia;

public interface ITransportSession 
	extends com.inprise.vbroker.CORBA.Object, ITransportSessionOperations, org.omg.CORBA.portable.IDLEntity
{
} // interface ITransportSession
