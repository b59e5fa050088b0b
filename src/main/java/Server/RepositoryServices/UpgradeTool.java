package Server.RepositoryServices;

import PrideTia.IReposSession;

import PrineVel.metadata.client.ProcessingInstructions;

import Utilities.UIConsole.Console;
import Utilities.UIConsole.UIExitException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Upgrades a repository from a legacy (3.1.2) repository stream, through a repository session,
 * and reports on the console.
 */
public class UpgradeTool {
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  private IReposSession          m_session;
  private ProcessingInstructions m_instructions;
  private Console                m_console;

  /**
   * The references are stored as given, with no null check. A null console fails only once
   * readFromInput is called.
   */
  public UpgradeTool(IReposSession session, ProcessingInstructions instr, Console console) {
    m_session      = session;
    m_instructions = instr;
    m_console      = console;
  }

  /**
   * Reads the legacy repository stream. No reader of the legacy format exists in this code base,
   * so the stream is refused: the console ends with a non-zero exit code and the reason.
   * @param name name of the input, for the messages
   * @param in the legacy repository stream
   * @param interactive whether the user may be asked
   */
  public void readFromInput(String name, InputStream in, boolean interactive)
    throws IOException, UIExitException {
    // Exit code 1 marks the run as failed. The stream is neither read nor closed here, so closing
    // it stays with the caller.
    m_console.exitSystem(1, "The legacy repository format of " + name + " can not be read");
  }
}
