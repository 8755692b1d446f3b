package login;

/** Thrown when no member is logged in, or the login has to be done again by hand. */
public class LoginException extends Exception {
    public LoginException() {
    }

    public LoginException(String message) {
        super(message);
    }
}
