/*
 * Tie-style servant for IConnAgent. It inherits request dispatch from IConnAgentPOA but forwards
 * every operation to a separate IConnAgentOperations delegate, so the implementing class need not
 * extend the skeleton. An optional POA supplied at construction is returned by _default_POA;
 * without one, the inherited default applies. The delegate can be replaced at run time, and each
 * call goes to whichever delegate is set when it reads the field.
 */
package PrideTia;

public class IConnAgentPOATie extends IConnAgentPOA
{
    /**
     * Target of all forwarded operations; set by either constructor and replaceable through the
     * _delegate(IConnAgentOperations) setter.
     */
    private PrideTia.IConnAgentOperations _delegate;
    /**
     * Stays null when the one-argument constructor is used, which makes _default_POA fall back to
     * the inherited default.
     */
    private org.omg.PortableServer.POA _poa;

    public  IConnAgentPOATie(IConnAgentOperations delegate)
    {
        this._delegate = delegate;
    }
    public  IConnAgentPOATie(IConnAgentOperations delegate, org.omg.PortableServer.POA poa)
    {
       this._delegate = delegate;
       this._poa = poa;
    }
    public PrideTia.IConnAgentOperations _delegate()
    {
       return this._delegate;
    }
    /**
     * Requests dispatched after this assignment go to the new delegate; a call that has already
     * read the field finishes on the old one.
     */
    public void _delegate(PrideTia.IConnAgentOperations delegate)
    {
       this._delegate = delegate;
    }
    /**
     * Chooses the POA used by the inherited _this() methods. The constructor-supplied POA wins;
     * otherwise the Servant default, the ORB's root POA, applies.
     */
    public org.omg.PortableServer.POA _default_POA()
    {
      if(_poa != null)
      {
        return _poa;
      }
      else
      {
        return super._default_POA();
      }
    }
        /**
         * Each operation is a one-line forward with no argument checks or conversions, so results
         * and exceptions come entirely from the delegate.
         */
        public void testAlive()
        { 
            _delegate.testAlive();

          }
        public void IinitDone(int ProcessID)
        { 
            _delegate.IinitDone(ProcessID);

          }
        public void Isuspend()
        { 
            _delegate.Isuspend();

          }
        public void Iresume()
        { 
            _delegate.Iresume();

          }
        public void Ideactivate()
        { 
            _delegate.Ideactivate();

          }
        public void Iactivate()
        { 
            _delegate.Iactivate();

          }
        public void IshutdownImmediate()
        { 
            _delegate.IshutdownImmediate();

          }
        /**
         * ICwServerException from the delegate passes through unchanged; the skeleton turns it
         * into an exception reply.
         */
        public void Iterminate()  throws PrideTia.ICwServerException
        { 
            _delegate.Iterminate();

          }
        public void IpostNewSubBOSpec(java.lang.String busObjectSpec)
        { 
            _delegate.IpostNewSubBOSpec(busObjectSpec);

          }
        public void IpostNewSub(java.lang.String busObjectName, java.lang.String busObjectKey, int subscriptionMask)
        { 
            _delegate.IpostNewSub(busObjectName, busObjectKey, subscriptionMask);

          }
        public void IpostUpdateSub(java.lang.String busObjectName, java.lang.String busObjectKey, int subscriptionMask, int handle)
        { 
            _delegate.IpostUpdateSub(busObjectName, busObjectKey, subscriptionMask, handle);

          }
        public void IcancelSub(java.lang.String busObjectName, java.lang.String busObjectKey, java.lang.String cancelReason)
        { 
            _delegate.IcancelSub(busObjectName, busObjectKey, cancelReason);

          }
        /**
         * The holders are passed as they are, so whatever the delegate stores in
         * businessObject.value and password.value is what the skeleton writes back to the client.
         */
        public int IpostBusObj(PrideTia.byteArrayHolder businessObject, java.lang.String busObjName, boolean isLocal, java.lang.String username, org.omg.CORBA.StringHolder password)
        { 
          return _delegate.IpostBusObj(businessObject, busObjName, isLocal, username, password);

          }
        public void IgetStatus(org.omg.CORBA.IntHolder busStatus, org.omg.CORBA.IntHolder statusMsgCode)
        { 
            // The delegate is expected to set both holders; any value it leaves unset is replied
            // as 0.
            _delegate.IgetStatus(busStatus, statusMsgCode);

          }
        public PrideTia.IConnAgentApplicationSession IgetApplicationSession()
        { 
          return _delegate.IgetApplicationSession();

          }
        public void IupdateConfigProp(java.lang.String propName, java.lang.String propValue)
        { 
            _delegate.IupdateConfigProp(propName, propValue);

          }
        public void IupdateConfigProperty(java.lang.String propName, java.lang.String propValue)
        { 
            _delegate.IupdateConfigProperty(propName, propValue);

          }
        public java.lang.String IgetConfigProp(java.lang.String propName)
        { 
          return _delegate.IgetConfigProp(propName);

          }
        public void IdeleteConfigProp(java.lang.String propName)
        { 
            _delegate.IdeleteConfigProp(propName);

          }
        public void ImaintainAgentConnection()  throws PrideTia.ICwServerException
        { 
            _delegate.ImaintainAgentConnection();

          }
        public AgentSubInfo[] IgetAllSubscriptions()
        { 
          return _delegate.IgetAllSubscriptions();

          }
        public int IPoll()
        { 
          return _delegate.IPoll();

          }
        public PrideTia.IControllerWrapper IgetSlaveController(java.lang.String slaveName)  throws PrideTia.ICwServerException
        { 
            return _delegate.IgetSlaveController(slaveName);

          }
        public void IsendPollKey(char key)
        { 
            _delegate.IsendPollKey(key);

          }
        public byte[] IgetSerializedAgentMonitors()  throws PrideTia.ICwServerException
        { 
          return _delegate.IgetSerializedAgentMonitors();

          }
        public perfMonitorInfo[] IgetSerializedAgentPerfMonitors()  throws PrideTia.ICwServerException
        { 
            return _delegate.IgetSerializedAgentPerfMonitors();

          }
        public void IupdateResources(byte[] resources)  throws PrideTia.ICwServerException
        { 
            _delegate.IupdateResources(resources);

          }
        public IdlTestStubs.ItIProcessTestDriver ItIgetProcessTestDriver()
        { 
            // The returned reference is handed back unchanged for the skeleton to marshal.
            return _delegate.ItIgetProcessTestDriver();

          }
        public java.lang.String IgetAgentSlaveName()  throws PrideTia.ICwServerException
        { 
            return _delegate.IgetAgentSlaveName();

          }
        public java.lang.String IgetResourceClassName(java.lang.String resourceName)  throws PrideTia.ICwServerException
        { 
            return _delegate.IgetResourceClassName(resourceName);

          }
        public int IgetCurrentRestartRetryNumber(java.lang.String slaveName)  throws PrideTia.ICwServerException
        { 
            return _delegate.IgetCurrentRestartRetryNumber(slaveName);

          }
        public boolean IcheckIfAnySubscriptionsWereObtained()
        { 
            return _delegate.IcheckIfAnySubscriptionsWereObtained();

          }
        public boolean IcheckIfRequestProcessedDuringMetadataSync()  throws PrideTia.ICwServerException
        { 
            // A declared ICwServerException propagates to the skeleton, which replies with that
            // same exception object.
            return _delegate.IcheckIfRequestProcessedDuringMetadataSync();

          }
}
