package Server;

public class CwDBConnectionFactory {
}
