/*
 * Records one timed measurement for a component, keyed by a statistic name. Callers set the start
 * and end times, then call calculateValueOfMonitor to store their difference. deserialise rebuilds
 * a vector of records from connector monitor strings, one record per component/key/value triple.
 * incCount and getCount keep a separate tally.
 */
package PrineVel.PerformanceServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.Messaging.CwConnectorMonitorInfo;
import PrineVel.CxMsgFormat;

import java.util.StringTokenizer;

public class PerfFlowExecContext  {

 private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

 private long MonitorStartExecDateTime;

 private long MonitorEndExecDateTime;

 public String componentName ;

 public long MonitorValue ;

 public String Key ;

 public long counter ;



 public PerfFlowExecContext()
 {
	MonitorStartExecDateTime = 0;
	componentName = null;

	MonitorEndExecDateTime = 0;
	MonitorValue = 0;
	Key = null;
	}


 /**
  * Resets every field except counter, which keeps its tally across reuse.
  */
 public void clear()
 {
	MonitorStartExecDateTime = 0;
	componentName = null;

	MonitorEndExecDateTime = 0;
	MonitorValue = 0;
	Key = null;

	 }


 public long getValueOfMonitor()
{
 return MonitorValue;
}

 /**
  * Call this only after both setters. With start 1000 and end 1250, the value becomes 250. A zero
  * start forces the value to 0 and prints the key to stderr. A zero or negative difference leaves
  * the previous value unchanged.
  */
 public void calculateValueOfMonitor()
 {
   if (MonitorStartExecDateTime == 0)
   {
	   MonitorValue = 0;
	   System.err.println("ignored monitor for a zero value is" + Key);
	   }
   else
   {
	long MonitorCurrentTimeDateTime = MonitorEndExecDateTime - MonitorStartExecDateTime;

    if(MonitorCurrentTimeDateTime > 0)
	{
	  MonitorValue = 0;
	  MonitorValue = (MonitorCurrentTimeDateTime + MonitorValue);
	}

   }



 }
 public void setMonitorStartExecDateTime(long MonitorStartTimeDateTime)
{
 MonitorStartExecDateTime = MonitorStartTimeDateTime;

}

 public void setMonitorEndExecDateTime(long MonitorEndTimeDateTime)
{
  MonitorEndExecDateTime = MonitorEndTimeDateTime;

}

 public String getStatisticsType()
{
 return Key;
}

 public void setComponentName(String component_Name)
{
 componentName = component_Name;
}

 public void setKey(String eventKey)
{
 Key = eventKey;
}


  /**
   * Splits each agent monitor string on '#', space and '~', then reads tokens three at a time as
   * component, key and value, so "A~B#7" yields one record valued 7. A value outside int range, or
   * a token count that is not a multiple of three, aborts the whole call with a
   * PerfMonitorException.
   */
  public static CxVector deserialise(CwConnectorMonitorInfo[] pmonitor) throws PerfMonitorException
 {
	PerfFlowExecContext perf_Con = new PerfFlowExecContext();
		CxVector monitorData = new CxVector ();

     try
      {
		for (int x=0;x< pmonitor.length;x++)
		{
			// each entry holds "component key value" triples
			StringTokenizer st = new StringTokenizer(pmonitor[x].getAgentMonitor(),"# ~",false);

			while (st.hasMoreTokens())
			{
				perf_Con.componentName = st.nextToken();
				perf_Con.Key = st.nextToken();
				perf_Con.MonitorValue = new Integer(Integer.parseInt(st.nextToken())).longValue();
				monitorData.addElement(perf_Con);
				// A fresh object per record keeps the vector's entries from sharing one instance.
				perf_Con = new PerfFlowExecContext();

			}
		}// end of for

      }
     catch (NumberFormatException nfe )
      {
		throw new PerfMonitorException(CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR,nfe.toString()));
      }
	  catch (java.lang.Throwable thr)
		{
			throw new PerfMonitorException(CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR,thr.toString()));
			}

    return monitorData;
	}


	public long getStartMonitorTime()
	{
	  return MonitorStartExecDateTime;
	  }

	public long getEndMonitorTime()
	{
	  return MonitorEndExecDateTime;
	  }

	public void setMonitorValue(long value) {
	  this.MonitorValue=value;
	}

	public void incCount()			{ counter++;}

	public long getCount()			{ return counter;}



}// end of class
