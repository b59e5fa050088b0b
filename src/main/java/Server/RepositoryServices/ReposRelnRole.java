package Server.RepositoryServices;

public class ReposRelnRole {
}
