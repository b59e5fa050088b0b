package PrideTia;

/**
 * Remote view of IConnBOStatistics; the operations live in IConnBOStatisticsOperations.
 */
public interface IConnBOStatistics
	extends IConnBOStatisticsOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IConnBOStatistics
