package billing;

/**
 * Stand-in for the app store's billing service, which can't be had here: every purchase answers
 * unpaid. Only a test's own call to {@link #setPaid(boolean)} makes the store answer paid.
 */
public final class Store {
    private static boolean paid;

    private Store() {
    }

    /** For tests only. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Asks the store to sell the item; true when it was paid for. */
    public static boolean purchase(String item) {
        return paid;
    }
}
