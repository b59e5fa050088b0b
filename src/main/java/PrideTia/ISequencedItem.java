package PrideTia;

/**
 * Remote view of ISequencedItem; the operations live in ISequencedItemOperations.
 */
public interface ISequencedItem
	extends ISequencedItemOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ISequencedItem
