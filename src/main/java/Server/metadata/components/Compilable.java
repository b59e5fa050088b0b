/*
 * Marks a component key that can be compiled: compile returns an Enumeration and may throw
 * InterchangeExceptions, and the outcome and messages are read through separate getters.
 */
package Server.metadata.components;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.metadata.model.ComponentKey;

import java.util.Enumeration;

public interface Compilable extends ComponentKey {
  public static final String copyright = "(C) Copyright Example Software 1997, 2003.";
  public Enumeration compile() throws InterchangeExceptions;
  public boolean getCompileSucceeded();
  public Enumeration getCompileMessages();
}
