package PrineVel.dynamicaspects.tesupport;

import PrineVel.common.ExternalizedMessage;

interface Messages extends ExternalizedMessage
{
   public final static String copyright = "(C) Copyright Example Vendor 1997, 2003.";

   /**
    * Each id is logged together with one string, either the port or the TEAgent name.
    */
   public final static int 
      TE_AGENT_ENABLED_AT_PORT$1                = 16100,
      TE_AGENT_REGISTERED_WITH_NAME$1           = 16101,
      $1_STARTED_TRACEING                       = 16102,
      $1_STOPPED_TRACEING                       = 16103,
      $1_IS_NOT_ENABLED                         = 16104,
      CANNOT_START_AGENT_AT_PORT$1              = 16105;
}
