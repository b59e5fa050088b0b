/*
 * Loads a test class by name and calls its no-argument methods by name through reflection,
 * reporting each outcome as a string. ItIuseTestModule must succeed first: it stores the class and
 * one new instance, which ItIinvokeMethod reuses for every call. Until then, ItIinvokeMethod
 * returns MODULE_NOT_SET.
 */
package WelnoRel;

import IdlTestStubs.IGenericDriverException;
import IdlTestStubs.ItIProcessTestDriverPOA;

public class ProcessTestDriver extends ItIProcessTestDriverPOA {

    public static final String copyrights1 = "Licensed Material - Property of IBM IBM(R) WebSphere(R) Business Integration Adapters, 5724-D17. (C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String copyrights = "Licensed Material - Property of IBM IBM(R) ValreDor(R) Servers(R) Version 4.0.1, 5724-C10. (C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String SUCCESS = "SUCCESS";
    public static final String FAILED_CLASS_USE = "Failed to generate module object: ";
    public static final String MODULE_NOT_SET = "Test Module not yet set.  Use the useTestModule() method to set it.";
    public static final String METHOD_RETURN = "Method Invocation result: ";
    public static final String FAILED_METHOD_INVOCATION = "Failed to invoke method: ";
    public static final String SUCCESSFUL_METHOD_INVOCATION = "Successfully invoked method, result: ";

    /**
     * Both fields stay null until ItIuseTestModule succeeds, and ItIinvokeMethod checks both
     * before it uses reflection.
     */
    Class testModuleClass = null;
    Object testModuleObject = null;

    public void ItIuseTestModule(String clazz) throws IGenericDriverException {
        try {
            testModuleClass = Class.forName(clazz);
            // newInstance needs an accessible no-argument constructor. Any failure in the lookup
            // or the construction is rethrown as IGenericDriverException, with the cause's text
            // appended.
            testModuleObject = testModuleClass.newInstance();
        }
        catch (Exception e) {
            throw new IGenericDriverException(FAILED_CLASS_USE + e.toString());
        }
    }

    public String ItIinvokeMethod(String func) {
        String result = null;

        // Make sure the method to be invoked is available.
        if (testModuleClass != null && testModuleObject != null) {
            // The empty arrays mean only a public method named func that takes no parameters can
            // be found and called.
            Class[] parameterTypes = new Class[] {/* no parameters */ };
            Object[] args = new Object[] { /* no arguments */ };
            java.lang.reflect.Method m = null;
            // A method returning a non-String makes the cast throw ClassCastException, which is
            // reported as a failed invocation. A void method returns null, so the success text
            // ends in "null".
            try {
                // Get the actual method
                // e.g. - "xyz" would become testModuleObject.xyz()
                m = testModuleClass.getMethod(func, parameterTypes);
                // This actually invokes the method on the module object, and puts the result in 'result'
                result = (String) m.invoke(testModuleObject, args);
            }
            catch (Exception e) {
                return FAILED_METHOD_INVOCATION + e.toString();
            }
        }
        else {
            return MODULE_NOT_SET;
        }

        return SUCCESSFUL_METHOD_INVOCATION + result;
    }
}
