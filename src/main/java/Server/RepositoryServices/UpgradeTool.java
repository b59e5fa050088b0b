package Server.RepositoryServices;

public class UpgradeTool {
}
