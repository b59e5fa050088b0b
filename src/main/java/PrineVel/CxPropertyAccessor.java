/*
 * Wraps one CxProperty and forwards reads and writes to it, so every change lands on that shared
 * property object. The update-method checks, the location checks, the standard-name test and the
 * location code are all delegated to ConnectorConstants, which maps the property's update-method
 * string, name or location number to the answer.
 */
package PrineVel;

import PrineVel.Connectors.ConnectorConstants;

public class CxPropertyAccessor
{
   private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

   private CxProperty m_property;

   /**
    * A null property is stored as given, and each forwarding call then throws
    * NullPointerException.
    */
   public CxPropertyAccessor(CxProperty prop)
   {
      m_property = prop;
   }

   public CxProperty getCxProperty()
   {
      return m_property;
   }

   /**
    * Passes the caller's array on, so CxProperty.setValues rewrites its blank strings in place.
    */
   public void setValues(Object values[])
   {
      m_property.setValues(values);
   }

   // returns if the value of the property is encrypted
   public boolean getEncryptionFlag()
   {
      return m_property.getEncryptionFlag();
   }

   public void setEncryptionFlag(boolean isEncrypted)
   {
      m_property.setEncryptionFlag(isEncrypted);
   }

   public void setUpdateMethod(String updateMethod)
   {
      m_property.setUpdateMethod(updateMethod);
   }

   public String getUpdateMethod()
   {
      return m_property.getUpdateMethod();
   }

   public boolean isUpdateableAtRuntime() {
      return ConnectorConstants.isUpdateableAtRuntime(m_property.getUpdateMethod());
   }

   public boolean isComponentRestartable() {
      return ConnectorConstants.isComponentRestartable(m_property.getUpdateMethod());
   }

   public boolean isSystemRestartable() {
      return ConnectorConstants.isSystemRestartable(m_property.getUpdateMethod());
   }

   public boolean isStandardProperty() {
      return ConnectorConstants.isStandardProperty(m_property.getName());
   }

   public int getLocation() {
      return m_property.getLocation();
   }

   /**
    * The three flags are combined into one location code by ConnectorConstants and stored,
    * replacing any earlier code, such as the 6 set by the name-and-element constructor.
    */
   public void setLocation(boolean isControllerProp, boolean isAppProp, boolean isLocalConfigProp){
      m_property.setLocation(ConnectorConstants.coculateLocation(isControllerProp, isAppProp, isLocalConfigProp));
   }

   public boolean isControllerEndProp() {
      return ConnectorConstants.isControllerEndProp(m_property.getLocation());
   }

   public boolean isAppEndProp() {
      return ConnectorConstants.isAppEndProp(m_property.getLocation());
   }

   public boolean isLocalConfig() {
      return ConnectorConstants.isLocalConfigProp(m_property.getLocation());
   }

   public String getValueFromWhere() {
      return m_property.getValueFromWhere();
   }

   public void setValueFromWhere(String _valueFromWhere) {
      m_property.setValueFromWhere(_valueFromWhere);
   }

}
