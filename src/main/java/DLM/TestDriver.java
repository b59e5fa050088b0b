package DLM;

/* 
 * Interface for a DLM test driver, which runs internal tests
 * against a DLM instance.
 */

public interface TestDriver 
{
  final static String copyright =
   "(C) Copyright Sample Vendor 1997, 2003.";

  /**
   * dlm is the DLM under test; the returned int is passed back by _runDLMInternalTests.
   */
  int runTests(Object[] eventArgs, Object dlm);
}
