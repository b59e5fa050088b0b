package Server.RepositoryServices;

public class ReposAttribute {
}
