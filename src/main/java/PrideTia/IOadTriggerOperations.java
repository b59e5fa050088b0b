/*
 * Declares two no-argument operations, start and testAlive, for trigger servants.
 */
package PrideTia;

public interface IOadTriggerOperations 
{
  void start ();
  void testAlive ();
} // interface IOadTriggerOperations
