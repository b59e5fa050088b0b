/*
 * Implements the factory exposed as DeploymentService.home. Each call returns a new validator,
 * legacy-archive deployer or content deployer, and every one of them is built on the same reader,
 * instructions and report it is given.
 */
package Server.metadata.management;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.metadata.client.ProcessingInstructions;

class DeploymentServiceFactory implements DeploymentService.Home
{
private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

public DeploymentService newDeploymentValidator(
	DeployContentReader r,
	ProcessingInstructions pi,
	ExecutionReport report)
throws InterchangeExceptions
{
	return new DeploymentValidator(r, pi, report);
}

public DeploymentService newOldContentDeployer(
	DeployContentReader r,
	ProcessingInstructions pi,
	ExecutionReport report)
throws InterchangeExceptions
{
	return new OldContentDeployer(r, pi, report);
}

public DeploymentService newContentDeployer(
	DeployContentReader r,
	ProcessingInstructions pi,
	ExecutionReport report)
throws InterchangeExceptions
{
	return new ContentDeployer(r, pi, report);
}

}
