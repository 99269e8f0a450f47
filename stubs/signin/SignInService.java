package signin;

/**
 * Stand-in for the game service's sign-in, which can't be had here: signing in succeeds on this
 * device, with no account server behind it.
 */
public final class SignInService {
    private static boolean signedIn;

    private SignInService() {
    }

    public static boolean isSignedIn() {
        return signedIn;
    }

    public static void signIn() {
        signedIn = true;
    }
}
