package PrineVel.SOAPServices;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class contain basic information for SOAP requests/Responses
 * 
 * 
 **/
public abstract class CxSOAPBasicData
{

  private final static String copyright = "(C) Copyright Acme 1997, 2003.";

  /**
   * Faults accumulate in the order reported and are never cleared by this class.
   */
  protected void addErrorElements(Integer errNum, String errMsg, String errExpl)
  {
    mFaultVector.add(new CxSOAPFault(errNum, errMsg, errExpl));
  }

  protected void addErrorElements(String errNum, String errMsg, String errExpl)
  {
    // The number text must parse as a decimal integer. Otherwise, including for null,
    // NumberFormatException is thrown and no fault is added.
    mFaultVector.add(new CxSOAPFault(new Integer(errNum), errMsg, errExpl));
  }

  // Find out all the error elements this SOAP request has found.
  public List getFaults()
  {
    // Returns the live list, not a copy, so changes made by callers affect this object's faults.
    return mFaultVector;
  }

  // Set\Get Methods
  public void setOperationName(String operation)
  {
    mOperationName = operation;
  }

  public String getOperationName()
  {
    return mOperationName;
  }

  public void setSubOperationName(String subOperation)
  {
    mSubOperationName = subOperation;
  }

  public String getSubOperationName()
  {
    return mSubOperationName;
  }

  public void setModuleName(String moduleName)
  {
    mModuleName = moduleName;
  }

  public String getModuleName()
  {
    return mModuleName;
  }

  public void setClientTool(String clientTool)
  {
    mClientTool = clientTool;
  }

  public String getClientTool()
  {
    return mClientTool;
  }

  public void setClientVersion(String ver)
  {
    mClientVersion = ver;
  }

  public String getClientVersion()
  {
    return mClientVersion;
  }

  public void setInvokedTime(String iTime)
  {
    mInvokedTime = iTime;
  }

  public String getInvokedTime()
  {
    return mInvokedTime;
  }

  /**
   * The fault code, string and actor stay null until set; nothing here derives them from the
   * collected faults.
   */
  public String getSOAPFaultCode()
  {
    return mSOAPFaultCode;
  }

  public void setSOAPFaultCode(String faultCode)
  {
    mSOAPFaultCode = faultCode;
  }

  public String getFaultString()
  {
    return mFaultString;
  }

  public void setFaultString(String faultString)
  {
    mFaultString = faultString;
  }

  public String getFaultActor()
  {
    return mFaultActor;
  }

  public void setFaultActor(String faultActor)
  {
    mFaultActor = faultActor;
  }

  // Data members
  // A collection to hold all the errors that a SOAPRequest has found
  protected List mFaultVector = new ArrayList();

  // The target module name for this request
  protected String mModuleName = null;
  // The target operation requested
  protected String mOperationName = null;
  // The target sub-operation requested
  protected String mSubOperationName = null;
  // The client tool who sent the request
  protected String mClientTool = null;
  // The client tool version
  protected String mClientVersion = null;
  // The time the request was invoked by the tool
  protected String mInvokedTime = null;
  // the SOAP Error code
  protected String mSOAPFaultCode = null;
  //the Fault string
  protected String mFaultString = null;
  // the fault actor
  protected String mFaultActor = null;

}
