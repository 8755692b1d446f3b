package login;

/** Thrown when a blocking login call is made on the main thread. */
public class MainThreadException extends RuntimeException {
}
