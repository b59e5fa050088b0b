package Server.AccessInterfaces;

public class InterchangeAccessSession {
}
