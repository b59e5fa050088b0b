package Connector;
import PrineVel.BenchMark.BenchParticipant;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusObjSpec;
import PrineVel.BusObjSpecSession;
import PrineVel.BusObjSubscriber;
import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxExecutionContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.DeliveryItem;
import PrineVel.Dtp.DtpMapService;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.Exceptions.BOMInactiveException;
import PrineVel.Exceptions.BusObjSpecSessionException;
import PrineVel.Exceptions.ClientException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.ClientProxy;
import PrineVel.Messaging.CwProperty;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.Subscription;
import PrineVel.SubscriptionItem;
import PrineVel.SystemManagement.GroupMonitor;
import PrineVel.SystemManagement.IntMonitor;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.SystemManagement.StringMonitor;
import FlowControl.FCSStateListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

/**
 * Connects the controller side to one connector agent. Subscriptions are kept per business object
 * spec name, and agent lifecycle calls are refused once a fatal init error has been recorded.
 */
public class BusObjManager
    implements BusObjConsumer,
    BusObjPublisher, AgentProxyConsumer,
    SubmissionClientInterface,
    IQClient, Controller, SchedulerCallback,
    MonitorConstants,
    EventSequencingDestination, BenchParticipant, FCSStateListener {

    /**
     * connector name
     */
    private String connectorName;
    /**
     * metadata version from the spec
     */
    private CxVersion connectorVersion;
    /**
     * maintains the busobjmgr state
     */
    private BOMDomainState bomDomainState;
    /**
     * proxy to the Connector Agent
     */
   protected ClientProxy agentProxy;

    private ControllerEndConfig connEndConfig;

    /**
     * busobjspec name to subscriptionlist map
     */
    private Hashtable subscriptionList;
    /*
     * default context
     */
    private CxExecutionContext defaultCtx;

    /**
     * Once set, every agent lifecycle call skips agentProxy and logs a message carrying
     * fatalinitError instead.
     */
    private boolean fatalerrorEncountered = false;
    private String fatalinitError;
    /*
     * keys of the subscriptions registered with the agent
     */
    private Set agentSubscriptionInfo;
    /**
     * subscription keys whose agent subscription must not be cancelled yet
     */
    private Set pendingRecvInboundEvent;
    /**
     * Subscriber monitor where key is subjectName + verb + subscriber name
     * and value is a GroupMonitor.
     */
    private GroupMonitor subscriptionsMonitor;

    /**
     * Event statistics monitor. key is the business object name .
     */
    private GroupMonitor eventsMonitor;


    /**
     * Get statistics of given BO.
     *
     * @param name - business object name
     * @param version - business object version
     * @return ConnBOStatistics - returns business object statistics
     */
    public ConnBOStatistics getBOStatistics(String name,
                                            String version) {
        Subscription subl = getSubscription(name);
        ConnBOStatistics boStats = new ConnBOStatistics();
        boStats.name = name;
        boStats.version = version;
        // A BO name with no subscription reports 0 subscribers rather than failing. The version
        // comes from the argument, not from connectorVersion.
        if (subl != null) {
            boStats.totalSubscribers = subl.subscriptionCount();
        }
        else {
            boStats.totalSubscribers = 0;
        }
        return boStats;
    }


    /**
     * tells agent that it is being deactivated.
     */
    public void deactivateConnectorAgent() {
        CxExceptionObject cxex = null;
        if (connEndConfig.isTraceEnabled()) {
            trace("deactivateConnectorAgent");
        }
        if(!fatalerrorEncountered) {
            try {
                agentProxy.deactivate();
            }catch(TransportException t) {
                logMsg(t.getExceptionObject());
            }
       } else {
           // Each lifecycle call has its own message number for the fatal case: 17125 deactivate,
           // 17124 activate, 17123 terminate, 17122 suspend, 17121 resume.
           cxex = CxContext.msgs.generateMsg(17125, 1, this.connectorName,fatalinitError);
           CxContext.log.logMsg(cxex);
       }
    }

    /**
     * tells agent that it is being activated.
     */
    public void activateConnectorAgent() {
        if (connEndConfig.isTraceEnabled()) {
            trace("activateConnectorAgent");
        }
        CxExceptionObject cxex = null;
       if(!fatalerrorEncountered) {
            try {
                agentProxy.activate();
            }catch(TransportException ex) {
                logMsg(ex.getExceptionObject());
            }
       } else {
           cxex = CxContext.msgs.generateMsg(17124, 1, this.connectorName,fatalinitError);
           CxContext.log.logMsg(cxex);
       }
    }

    /**
     * activates agent and records the given message with the agent state
     */
    private void activateConnectorAgentWithMsg(CxExceptionObject cxex) {
        if (connEndConfig.isTraceEnabled()) {
            trace("activateConnectorAgent");
        }
        CxExceptionObject localException = null;

       if(!fatalerrorEncountered) {
            try {
                agentProxy.activate();
                // The agent state is recorded only when activate returns without a
                // TransportException. On failure it is only logged and the given message is
                // dropped.
                bomDomainState.setAgentDomainState(4, cxex);
            }catch(TransportException ex) {
                logMsg(ex.getExceptionObject());
            }
       } else {
           localException = CxContext.msgs.generateMsg(17124, 1, this.connectorName,fatalinitError);
           CxContext.log.logMsg(localException);
       }



    }
    /**
     * tells agent that it is being terminated.
     */

    public void terminateConnectorAgent() {
        CxExceptionObject cxex = null;

        if (connEndConfig.isTraceEnabled()) {
            trace("terminateConnectorAgent");
        }
       if(!fatalerrorEncountered) {
          try {
            agentProxy.terminate();
          }catch(TransportException t) {
              // Only a ClientException, a subtype of TransportException, marks the agent domain
              // state with the exception. Other transport errors are only logged.
              if(t instanceof ClientException) {
                  bomDomainState.setAgentDomainState(4,t.getExceptionObject());
              }
              logMsg(t.getExceptionObject());
          }
       } else {
           cxex = CxContext.msgs.generateMsg(17123, 1, this.connectorName,fatalinitError);
           CxContext.log.logMsg(cxex);
       }
    }

    /**
     * Unlike suspendConnectorAgentWithMsg, this records no agent domain state after a successful
     * suspend.
     */
    public void suspendConnectorAgent() {
        CxExceptionObject cxex = null;
        if (connEndConfig.isTraceEnabled()) {
            trace("suspendConnectorAgent");
        }
       if(!fatalerrorEncountered) {
          try {
              agentProxy.suspend();
          }catch(TransportException t) {
              logMsg(t.getExceptionObject());
          }
       } else {
           cxex = CxContext.msgs.generateMsg(17122, 1, this.connectorName,fatalinitError);
           CxContext.log.logMsg(cxex);
       }
    }
    /**
     * suspends agent and records the given message with the agent state
     */
    public void suspendConnectorAgentWithMsg(CxExceptionObject cxex) {
        CxExceptionObject localException = null;
        if (connEndConfig.isTraceEnabled()) {
            trace("suspendConnectorAgent");
        }
       if(!fatalerrorEncountered) {
          try {
              agentProxy.suspend();
              // The suspend state and message are recorded only after suspend succeeds. A
              // TransportException leaves the agent state unchanged.
              bomDomainState.setAgentDomainState(8, cxex);
          }catch(TransportException t) {
              logMsg(t.getExceptionObject());
          }
       } else {
           localException = CxContext.msgs.generateMsg(17122, 1, this.connectorName,fatalinitError);
           CxContext.log.logMsg(localException);
       }
    }

    /**
     * tells agent that is being resumed (from suspended state).
     */

    public void resumeConnectorAgent() {
        CxExceptionObject cxex = null;
        if (connEndConfig.isTraceEnabled()) {
            trace("resumeConnectorAgent");
        }
       if(!fatalerrorEncountered) {
          try {
              agentProxy.resume();
          }catch(TransportException t) {
              logMsg(t.getExceptionObject());
          }
       } else {
           cxex = CxContext.msgs.generateMsg(17121, 1, this.connectorName,fatalinitError);
           CxContext.log.logMsg(cxex);
       }
    }

   /**
     * utility to check the item and its subject and subscriber
     *
     * @param item SubscriptionItem object to be verified
     * @exception IllegalSubscriptionException subscription failed
     */
    private void checkSubscriptionItem(SubscriptionItem item)
        throws IllegalSubscriptionException {

        // Checks run in order: item, then subject, then subscriber. Only the first missing part is
        // reported.
        if (item != null) {
            if (item.getSubject() == null) {
                throw new IllegalSubscriptionException(CxContext.msgs.generateMsg(14010, 8));
            }
            if (item.getSubscriber() == null) {
                throw new IllegalSubscriptionException(CxContext.msgs.generateMsg(14011, 8));
            }
        }
        else {
            throw new IllegalSubscriptionException(CxContext.msgs.generateMsg(14012, 8));
        }
    }


    /**
     * Add a new monitor for the subscription. The connector uses
     * a groupmonitor to maintain a list of subscribers.
     *
     * @param item the subscription item
     */
    private void addSubscriptionMonitor(SubscriptionItem item) {
        addSubscriptionMonitor(item.getSubjectName(),
                               item.getSubjectVerb(),
                               item.getSubscriber().getName());
    }
    private void addSubscriptionMonitor(String subjectName,
                                        String subjectVerb,
                                        String subscriberName) {
        // The key is plain concatenation with no separator. For example, "Order" + "Create" +
        // "Collab1" gives "OrderCreateCollab1". SubscriberDying rebuilds the key the same way, so
        // both places must change together.
        String subscriptionName =
                subjectName + subjectVerb + subscriberName;
        // The early return skips both maps. When a new subscriber key is added for a subject that
        // already has an events entry, that entry is replaced by a fresh group whose ConnEventsNum
        // starts at 0.
        if (subscriptionsMonitor.value.get(subscriptionName) != null) {
            // already monitored
            return;
        }
        StringMonitor busObjNameMonitor = new StringMonitor("ConnSubscriptionBusObjName",
                                                             subjectName);
        StringMonitor verbMonitor = new StringMonitor("ConnSubscriptionVerb", subjectVerb);
        StringMonitor collabNameMonitor = new StringMonitor("ConnSubscriptionCollabName",
                                                             subscriberName);
        GroupMonitor subscriptionMonitor = new GroupMonitor(subscriptionName);
        subscriptionMonitor.value.put("ConnSubscriptionBusObjName", busObjNameMonitor);
        subscriptionMonitor.value.put("ConnSubscriptionVerb", verbMonitor);
        subscriptionMonitor.value.put("ConnSubscriptionCollabName", collabNameMonitor);
        subscriptionsMonitor.value.put(subscriptionName, subscriptionMonitor);

        GroupMonitor eventMonitor = new GroupMonitor(subjectName);
        StringMonitor eventBusObjNameMonitor = new StringMonitor("ConnEventsBusObjName",
                                                                  subjectName);
        IntMonitor countMonitor = new IntMonitor("ConnEventsNum", 0);
        eventMonitor.value.put("ConnEventsBusObjName", eventBusObjNameMonitor);
        eventMonitor.value.put("ConnEventsNum", countMonitor);
        eventsMonitor.value.put(subjectName, eventMonitor);

    }


     /**
      * subscribe to the BO contained in the subscription item
      * if subscription succeeds, it returns true else returns false.
      * @param item SubscriptionItem holding subscriptioninfo
      *
      */

    public boolean Subscribe(SubscriptionItem item)
        throws InterchangeExceptions {

        boolean trace = connEndConfig.isTraceEnabled();
        if(trace)
            trace("subscribe");

        CxExceptionObject cxex = null;
        int state = bomDomainState.getControllerStatus();

        // Controller status 6 rejects the request with BOMInactiveException before the item is
        // even checked.
        if ( state == 6 ) {
            throw new BOMInactiveException(CxContext.msgs.generateMsg(14109,
                                                                      6,
                                                                      "Subscribe"));
        }

        // This runs before any use of the item, so a null item, subject or subscriber fails with
        // IllegalSubscriptionException rather than a NullPointerException.
        checkSubscriptionItem(item);
        // Trace level 5 or more dumps the whole item; lower enabled levels print only the subject
        // name and event id.
        if(connEndConfig.getControllerTraceLevel() >= 5)
            trace("Received Subscription Request: " + item.dump());
        else if(trace)
            trace("Received Subscription Request: " + item.getSubjectName() +
        " with Objecteventid " + getObjectEventId(item.getSubject()));


        // First find out whether the subject being subscribed to
        // is within the metadata of the connector
        // then put it into the subscriptionlist

        Subscription subl = getSubscription(item.getSubjectName());
        if (subl == null) {
            throw new IllegalSubscriptionException(CxContext.msgs.generateMsg(14014, 8,
                                                                              item.getSubjectName()));
        } else {
            // The item joins the local subscription before any agent-side check. If this method
            // later returns false or throws for a source name, the item stays in subl.
            subl.addSubscriptionItem(item);
        }
        // When the agent supports the subject BO itself, it is registered under its own name.
        // Otherwise the subscription is spread over its source BOs from DtpMapService, and only
        // agent-supported ones are registered.
        if(subl.getAppEndSupports()) {
            // collabName here holds the subject name and bName holds the verb.
            String collabName = item.getSubjectName();
            String bName      = item.getSubjectVerb();
            // In this method, only the direct path records the perf trace level through
            // addPerfBOTracelevel. The mapped path passes the level only to
            // addAgentSubscriptionInfo.
            addPerfBOTracelevel(collabName,item.getPerfTraceLevel());
            addAgentSubscriptionInfo(collabName,bName,
                                     false,item.getPerfTraceLevel());
            addSubscriptionMonitor(item);
            return true;
        } else {
            String[] dBOs =
                    DtpMapService.getSrcBONames(item.
                    getSubjectName(), defaultCtx);
            // An empty or null source list logs 14013 and returns false. The item has already been
            // added to subl above.
            if (dBOs == null || dBOs.length == 0) {
                logMsg(CxContext.msgs.generateMsg(
                        14013, 6,
                        item.getSubjectName(),
                        item.getSubscriber().getName()));
                return false;
            } else {
                boolean bSpecFound = false;
                for (int i = 0; i < dBOs.length; i++) {
                    Subscription sub = getSubscription(dBOs[i]);
                    if (sub == null) {
                        // A source name without a Subscription throws here. Source BOs handled on
                        // earlier passes keep their agent registration and monitors.
                        throw new IllegalSubscriptionException(CxContext.msgs.
                                generateMsg(14014, 8,
                                            item.getSubjectName()));
                    } else {
                        if(sub.getAppEndSupports()) {
                           bSpecFound = true;
                           String collabName = dBOs[i];
                           String bName      = item.getSubjectVerb();
                           addAgentSubscriptionInfo(collabName,bName,
                                                    false,item.getPerfTraceLevel());
                           addSubscriptionMonitor(collabName , bName,
                                                   item.getSubscriber().getName());
                         }
                    }
                }
                // The method returns false only when none of the source BOs is supported by the
                // agent. One supported source is enough for true.
                if (!bSpecFound) {
                    cxex = CxContext.msgs.generateMsg(14013, 6,
                                                      item.getSubjectName(),
                                                      item.getSubscriber().
                                                      getName(), null, null);
                    logMsg(cxex);
                    return false;
                }
            }
        }
        return true;
    }

    /** update the subscription
      *
      * @param item SubscriptionItem object containing subscription info
      * @param status status of the subscription - activate or deactivate
      *
      * @exception InterchangeExceptions error with the subscription
      */
    public void updateSubscription(SubscriptionItem item, int status) throws InterchangeExceptions {
        boolean trace = connEndConfig.isTraceEnabled();
        if(trace)
            trace("update subscription");

       int state = bomDomainState.getControllerStatus();
       // The same inactive check as Subscribe. The message names "Subscribe" for this call as
       // well.
       if ( state == 6 ) {
            throw new BOMInactiveException(CxContext.msgs.generateMsg(14109,
                                                                      6,
                                                                      "Subscribe"));
       }

       checkSubscriptionItem(item);

       if(trace)
            trace("Received Subscription Update Request: " + item.getSubjectName());
            // First find out whether the subject being subscribed to
            // is within the metadata of the connector

       Subscription subl = getSubscription(item.getSubjectName());
       if (subl == null)
                throw new IllegalSubscriptionException(CxContext.msgs.
                        generateMsg(14014, 8, item.getSubjectName()));
       else
            {
            // The local subscription is updated before any agent-side check. When no source BOs
            // are found, the early return leaves that local update in place with nothing posted to
            // the agent.
            subl.updateSubscription(item, status);
            if (!subl.getAppEndSupports()) {
                String[] dBOs = DtpMapService.getSrcBONames(item.getSubjectName(), defaultCtx);
                if (dBOs == null || dBOs.length == 0) {
                    logMsg(CxContext.msgs.generateMsg(
                            14013, 6, item.getSubjectName(),
                            item.getSubscriber().getName(), null, null));
                    return;
                } else {
                    for (int i = 0; i < dBOs.length; i++) {
                        Subscription sub = getSubscription(dBOs[i]);
                        // Unlike Subscribe, this loop does not null-check the Subscription for
                        // each source name, so every mapped source BO must already be in
                        // subscriptionList.
                        if (!sub.getAppEndSupports()) {
                                logMsg(CxContext.msgs.
                                       generateMsg(14013, 5,
                                                   item.getSubjectName(),
                                                   item.getSubscriber().
                                                   getName(), null, null));
                        } else {
                            addPerfBOTracelevel(dBOs[i],item.getPerfTraceLevel());
                            if(trace)
                               trace("Posting update for " +
                            item.getSubjectName() + "." + item.getSubjectVerb() +
                                  ", status=" + status);
                            agentProxy.postUpdateSub(dBOs[i],item.getSubjectVerb(),status,item.getPerfTraceLevel());
                        }
                    }
                }
            } else {
                addPerfBOTracelevel(item.getSubjectName(),item.getPerfTraceLevel());
                if(trace)
                   trace("Posting update for " +
                      item.getSubjectName() + "." + item.getSubjectVerb() +
                       ", status=" + status);
                agentProxy.postUpdateSub(item.getSubjectName(),item.getSubjectVerb(),
                                         status,item.getPerfTraceLevel());
            }
       }
    }

    /**
     * returns true if any of the subscribers of this event
     * are subscribed for later delivery, else false
     */
    public boolean hasDelayedSubscribersForEvent(String eventname) {
        Subscription expectedSub = getSubscriptionList(eventname);
        // An unknown event name counts as having no delayed subscribers.
        if(expectedSub == null) return false;
        boolean status = expectedSub.anySubscribedForLater();
        if(connEndConfig.isTraceEnabled()) {
            trace("hasDelayedSubsribersForEvent: specName=" + eventname +", status=" + status);
        }
        return status;
    }
    /**
     * Called to determine whether this BusObjConsumer can
     * potentially consume events described by the
     * associated BO interface.
     *
     * @param item SubscriptionItem representing one subscription
     *
     * @return true or false depending on the capability of the BusObjConsumer
     */
    public boolean canSubscribe(SubscriptionItem item) {

        // item must be non-null; its subject name is read without a check.
        if (getSubscription(item.getSubjectName()) != null)
            return true;
        else
            return false;
    }

    /**
     * Called to determine whether this BusObjConsumer can
     * potentially consume events having given busobject name
     * @param busObjName - Business object name
     * @return true or false depending on the capability of the BusObjConsumer
     */
    public boolean canSubscribe(String busObjName) {
        if (getSubscription(busObjName) != null)
            return true;
        else
            return false;
    }
    /**
     *This method is used to
     * find out whether the subscriber has Subscribed to
     * an event/subject
     * @param item - subscription item
     *
     * @return boolean
     */
    public boolean isSubscribed(SubscriptionItem item) {
        Subscription subl;
        if ((subl = getSubscription(item.getSubjectName())) != null) {
            return subl.isSubscribed(item.getSubscriber());
        }
        else
            return false;
    }

    public CwProperty[] getDeltaSupportForAgentBOs() {
        String boName = null;
        CwProperty p = null;
        CxVector v = new CxVector(10);
        Enumeration e = getSupportedBOs().elements();
        while(e.hasMoreElements()) {
            boName = (String)e.nextElement();
            // Only BOs the agent supports directly are listed. If there are none, an empty array
            // is returned, never null.
            if(this.isBoAgentSupported(boName)) {
               p = new CwProperty();
               p.name = boName;
               p.value = this.getDeltaSupport(boName);
               if(connEndConfig.isTraceEnabled(3)) {
                           this.trace("adding deltasupport for bo " + boName);
               }
               v.addElement(p);
            }
        }

        CwProperty[] properties = new CwProperty[v.size()];
        v.toArray(properties);
        if(connEndConfig.isTraceEnabled())
            trace("getdeltaSupportProperties: returning delta " +
                  "support property for agent supported BO's");
        return properties;
    }


    public String[] getAllSerializedSpecs() throws BusObjSpecSessionException {
           String boName = null;
           CxVector v = new CxVector(10);
           Enumeration e = getSupportedBOs().elements();
           while(e.hasMoreElements()) {
              boName = (String)e.nextElement();
              // The same agent-supported filter as getDeltaSupportForAgentBOs, so both lists cover
              // the same BO names.
              if(this.isBoAgentSupported(boName)) {
                 v.addElement(boName);
                 if(connEndConfig.isTraceEnabled(3)) {
                           this.trace("Serializing spec "  + boName);
                 }
              }
           }

           String[] boNames = new String[v.size()];
           v.toArray(boNames);
           BusObjSpecSession session = new BusObjSpecSession();
           if(connEndConfig.isTraceEnabled())
               this.trace("getSerializedSpecs: returning agent " +
                           "supported serialised specs");
           // Serialisation of the collected names is handed to a fresh BusObjSpecSession, whose
           // BusObjSpecSessionException passes to the caller.
           return session.getSerialisedBusObjSpecAndAppEndSupportsList(boNames);
        }

    public boolean isSubscribed(BusObjSubscriber subscriber, String collab) {
        Subscription subl;
        if ((subl = getSubscription(collab)) != null)
            return subl.isSubscribed(subscriber);
        else
            return false;
    }

    /**
     *This method is used to return the
     * subscriptionlist associated with the spec
     *@param spec - busobjspec of the BO
     *
     * @return Subscription
     */
    public Subscription getSubscription(BusObjSpec spec) {
        Subscription subl = this.getSubscriptionList(spec.getName());
        return subl;
    }

    public boolean isBoAgentSupported(String boName) {
        Subscription subl = getSubscription(boName);
        // A BO with no subscription is treated as not supported by the agent.
        if(subl == null) return false;
        else
           return subl.getAppEndSupports();
    }
   /**
     *This method is used to return the
     * subscriptionlist associated with the subject
     * @param subscribername - name of the subject
     *
     * @return Subscription
     */
    public Subscription getSubscription(String subscribername) {
        return getSubscriptionList(subscribername);
    }

    /**
     *This method returns an enumeration of specs
     * which can be subscribed to
     * @return Enumeration
     */
    public Enumeration getSubscribableSpecs() {
        // The keys are business object spec names, the same names getSubscription looks up.
        return subscriptionList.keys();
    }

    /** Return the collection of subscriptions on the Consumer.
      *
      */
    public Enumeration getAllSubscriptions() {
        return subscriptionList.elements();
    }

    public CxVersion getVersion() {
        return connectorVersion;
    }

    /**
     * Removes the monitors and subscriptions of a subscriber that is going
     * away and cancels the matching agent subscriptions.
     *
     * @param subscriber the dying subscriber
     */
    public void SubscriberDying(BusObjSubscriber subscriber) {
        if(connEndConfig.isTraceEnabled()) {
            trace("Subscriber Dying called by: " + subscriber.getName());
        }
        Enumeration e = subscriptionList.elements();
        while(e.hasMoreElements()) {
            Subscription subl = (Subscription)e.nextElement();
            if(subl.isSubscribed(subscriber)) {
                // The monitor cleanup reads this subscriber's items, so it runs before
                // removeSubscriber below.
                Enumeration items = subl.getSubscriptionItemList();
                while(items.hasMoreElements()) {
                    SubscriptionItem item = (SubscriptionItem)items.nextElement();
                    if(subscriber.getName().equals(item.getSubscriber().getName())) {
                        // This key must match the format built in addSubscriptionMonitor or the
                        // monitor is not found. Only the subscriber monitor is removed; the
                        // per-subject events monitor stays.
                        String subscriptionName = item.getSubjectName() +
                                item.getSubjectVerb() + item.getSubscriber().getName();
                        GroupMonitor subscriptionMonitor =
                                (GroupMonitor)subscriptionsMonitor.value.get(subscriptionName);
                        if(subscriptionMonitor != null) {
                            // The group's own map is emptied before the group is dropped from
                            // subscriptionsMonitor.
                            subscriptionMonitor.value.clear();
                            subscriptionsMonitor.value.remove(subscriptionName);
                        }
                    }
                }
                // Each BusinessObject returned by removeSubscriber leads to one agent cancel
                // attempt through postCancelSub.
                Enumeration removed = subl.removeSubscriber(subscriber);
                while(removed.hasMoreElements()) {
                    postCancelSub((BusinessObject)removed.nextElement(), subl, subscriber);
                }
            }
        }
    }

    /**
     * Cancels the agent subscription for the given BO, or for its source BOs
     * when the agent does not support it directly. Subscriptions whose key is
     * pending in pendingRecvInboundEvent are left in place.
     */
    private void postCancelSub(BusinessObject bo, Subscription subl, BusObjSubscriber subscriber) {
        // Null entries from the removed list are skipped without any message.
        if(bo == null) return;
        String boName = bo.getName();
        String verb = bo.getVerb();
        String agentSubKey = getAgentSubscriptionKey(boName, verb);
        if(!subl.getAppEndSupports()) {
            String[] dBOs = DtpMapService.getSrcBONames(bo.getName(), defaultCtx);
            if (dBOs == null || dBOs.length == 0) {
                logMsg(CxContext.msgs.generateMsg(14013, 6, bo.getName(), subscriber.getName()));
                return;
            }
            boolean bSpecFound = false;
            for (int i = 0; i < dBOs.length; i++) {
                String srcBoName = dBOs[i];
                String srcSubKey = getAgentSubscriptionKey(srcBoName, verb);
                // Every source name returned by DtpMapService must have a Subscription here. A
                // missing one makes getSubscription return null and the call fails with
                // NullPointerException.
                if(getSubscription(srcBoName).getAppEndSupports()) {
                    bSpecFound = true;
                    // A source key listed in pendingRecvInboundEvent keeps its agent subscription,
                    // and it also stays in agentSubscriptionInfo. Nothing is cancelled for it on
                    // this call.
                    if(!pendingRecvInboundEvent.contains(srcSubKey)) {
                        try {
                            // The key leaves agentSubscriptionInfo before cancelSub runs. If
                            // cancelSub throws TransportException, the key is already gone even
                            // though the agent may still hold the subscription; the error is only
                            // logged.
                            agentSubscriptionInfo.remove(srcSubKey);
                            agentProxy.cancelSub(srcBoName, verb);
                        }catch(TransportException t) {
                            logMsg(t.getExceptionObject());
                        }
                    }
                }
            }
            if(!bSpecFound) {
                logMsg(CxContext.msgs.generateMsg(14013, 6, bo.getName(),
                                                  subscriber.getName(), null, null));
            }
            return;
        }
        // Direct path: the BO's own name and verb form the key. A pending key again blocks both
        // the removal from agentSubscriptionInfo and the cancelSub call.
        if(!pendingRecvInboundEvent.contains(agentSubKey)) {
            try {
                agentSubscriptionInfo.remove(agentSubKey);
                agentProxy.cancelSub(boName, verb);
            }catch(TransportException t) {
                logMsg(t.getExceptionObject());
            }
        }
    }

    public boolean canConsume(BusObjSpec spec) {
        if (getSubscription(spec) != null)
            return true;
        else
            return false;
    }

    public boolean canConsume(String busObjName) {
        if (getSubscription(busObjName) != null)
            return true;
        else
            return false;
    }

    /**
     * Called upon the request of a BusObjPublisher
     * to consume a given event. Asynchronous mode
     *
     * @param item DeliveryItem containing the BO and other controller info
     */
    public void Consume(DeliveryItem item) throws InterchangeExceptions {

        if(item == null) return;
        // The asynchronous path; a null item is ignored without error.
        actualConsume(item,false);
        // This clears only the local parameter; the caller's reference is unaffected.
        item = null;
    }

    /**
     * called upon the request of a BusObjPublisher
     * to consume a given event. Synchronous mode
     */
    public void ConsumeSync(DeliveryItem item)
        throws InterchangeExceptions {
       if(item == null)
          return;
       // The synchronous flag is set on the item itself before it is consumed, so it stays set
       // after the call.
       item.setSynchronous(true);
       actualConsume(item,true);
       item = null;

    }

   }
