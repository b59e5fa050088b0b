package PrideTia;

/**
 * Remote view of IConnStatistics; the operations live in IConnStatisticsOperations.
 */
public interface IConnStatistics
	extends IConnStatisticsOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IConnStatistics
