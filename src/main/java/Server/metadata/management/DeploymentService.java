package Server.metadata.management;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.metadata.client.ProcessingInstructions;

/**
 * The DeploymentService interface is an abstraction of the contract of a
 * service that is responsible for transferring content from an archive
  * to the server repository.
 */
public interface DeploymentService
{
public static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	/**
	 * Performs the transfer.
	  * @throws InterchangeExceptions if the service cannot be executed
	 */
	void process() throws InterchangeExceptions;

	/**
	 * Shared factory; every implementation of this interface sees the same instance.
	 */
	static final Home home = new DeploymentServiceFactory();

	/**
	 * Creates the three kinds of service; each one writes its outcome into the ExecutionReport it
	 * is given.
	 */
	public interface Home
	{
		public DeploymentService newDeploymentValidator(
				DeployContentReader r,
				ProcessingInstructions pi,
				ExecutionReport report)
			throws InterchangeExceptions;

		public DeploymentService newOldContentDeployer(
				DeployContentReader r,
				ProcessingInstructions pi,
				ExecutionReport report)
			throws InterchangeExceptions;

		public DeploymentService newContentDeployer(
				DeployContentReader r,
				ProcessingInstructions pi,
				ExecutionReport report)
			throws InterchangeExceptions;
	}
}
