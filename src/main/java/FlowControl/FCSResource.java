/*
 * Abstract contract for a flow-controlled resource. acquire returns whether it succeeded within a
 * timeout and may be interrupted, release takes a timeout, and update applies a new descriptor.
 */
package FlowControl;

public abstract class FCSResource {

   private static final String copyright =
      "(C) Copyright Northwind Software 1997, 2003.";

   protected abstract boolean acquire(int timeout, Object data)
      throws FCSException, InterruptedException;
   
   protected abstract void release(int timeout, Object data)
      throws FCSException;

   protected abstract void update(FCSDescriptor fcsDesc)
      throws FCSException;

   public abstract FCSDescriptor getFCSDescriptor();
   
   public abstract Object stats()
      throws FCSException;   

}
