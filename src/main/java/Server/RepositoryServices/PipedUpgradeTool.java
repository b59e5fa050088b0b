/*
 * Runs the repository upgrade tool on a worker thread, reading commands from a supplied input
 * stream and writing console output to a supplied output stream. upgrade decrypts the stored admin
 * credential, opens a repository session as admin, builds an UpgradeTool on that session and
 * starts the worker. upgrade returns as soon as the thread starts, so getExitCode and getErrMsg
 * report the console's state at the moment they are called.
 */
package Server.RepositoryServices;

import PrineVel.CxEncryptJavaInterface;
import PrineVel.EngineGlobals;
import PrineVel.Tracing.BaseTrace;
import PrineVel.metadata.client.ProcessingInstructions;

import PrideTia.IReposSession;

import Utilities.UIConsole.PipedConsole;
import Utilities.UIConsole.UIExitException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * Runs the upgrade tool on piped input and output.
 *
 */
public class PipedUpgradeTool extends BaseTrace {
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
  
  private static final String TRACE_SUBSYSTEM = "PIPED_UPGRADE_TOOL";
  private PipedConsole        m_console = null;
  private InputStream         m_input   = null;
  
  /**
   * Contructor
   * 
   * @param in   InputStream to read from
   * @param out  OutputStream to write to
   */
  public PipedUpgradeTool(InputStream in, OutputStream out) {
    super(TRACE_SUBSYSTEM);
    // The console owns the output stream; the worker thread closes it when reading ends.
    m_console = new PipedConsole();
    m_input   = in;
    m_console.SetOutputStream(out);
  }
  
  /**
   * 
   * @param instr
   * @throws Exception
   */
  public final void upgrade(ProcessingInstructions instr) throws Exception {
    // Throws if the system info lookup or decryption fails, before any session or thread is
    // created.
    String              password = getPassword();
    IReposSession       session = EngineGlobals.getEngine().IgetRepositorySession("admin", password);
    UpgradeTool         ut = new UpgradeTool(session, instr, m_console);
    UpgradeReposThread  urt = new UpgradeReposThread(ut,m_input);
    urt.start();  
  }
  
  /**
   * 
   * @return String
   * @throws Exception
   */
  private final String getPassword() throws Exception {
    ReposSysInfo      sysInfo = new ReposSysInfo();
    String installIdStr = null;
    
    // The install id value is the key used to decrypt the stored admin value.
    installIdStr = sysInfo.retrieve("DBInstallId").getValue();
    CxEncryptJavaInterface cxEncrypt = new CxEncryptJavaInterface();
    return cxEncrypt.decrypt(sysInfo.retrieve("admin").getValue(),installIdStr);
  }
  
  /**
   * 
   * @return int
   */
  public int getExitCode() {
    return m_console.getExitCode();
  }
  
  /**
   * 
   * @return String
   */
  public String getErrMsg() {
    return m_console.getErrMsg();
  }
  
  /**
   * 
   * This is the worker thread that runs the upgrade cycle
   */
  class UpgradeReposThread extends Thread {
    private UpgradeTool   m_ut = null;
    private InputStream   m_in = null;
    
    private UpgradeReposThread(UpgradeTool ut, InputStream in) {
      m_ut = ut;
      m_in = in;
      setName("UpgradeReposThread");
    }
    
    /**
     * With a null tool or input the thread ends at once without touching either stream.
     */
    public void run() {
      if (m_ut!=null && m_in!=null) {
        try {
          // Reads the entire input before closing both streams, so whoever reads the output sees
          // it end only after the run finishes.
          m_ut.readFromInput("system-pipe", m_in, false);
          m_in.close();
          PipedUpgradeTool.this.m_console.GetOutputStream().close();
        }catch(IOException e) {
          e.printStackTrace(); 
          try {
            m_in.close();
          }
          catch(IOException ioe) {}
          try {
            PipedUpgradeTool.this.m_console.GetOutputStream().close();
          }
          catch(IOException ioe) {}
          // Both streams are closed first, then the exception ends the worker thread; nothing
          // reaches the caller of upgrade.
          throw new IllegalStateException(e.getMessage());
        }
        catch(UIExitException e) {
          // On UIExitException only the output is closed; the input stream stays open.
          try {
            PipedUpgradeTool.this.m_console.GetOutputStream().close();
          }
          catch(IOException ioe) {}
          
          // The failure is reported only when tracing at level 5 is enabled; otherwise it is
          // silent.
          if(PipedUpgradeTool.this.isTraceEnabled(5)) {
            PipedUpgradeTool.this.trace(5 , "upgrade failed: ");
            e.printStackTrace();            
          }          
        }
      }
    }
  }
}
