package Server.RepositoryServices;

public class ReposMercMap {
}
