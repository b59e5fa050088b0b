/*
 * Mutable holder with public fields for one scenario's run: its triggering event, last sent and
 * received items, execution and thread state, and timing.
 */
package Collaboration;

import PrineVel.DeliveryItem;

import java.util.Date;

public class ScenarioState
{
    private static final String copyright = 
        "(C) Copyright Acme Software 1997, 2003.";

	public String name;
	public DeliveryItem event;
	public DeliveryItem lastSent;
	public DeliveryItem lastReceived;
	public int executionState;
	public Date startTime;
	public long elapsedTime;
	public Thread thread;
	public int threadState;
	
}//ScenarioState
