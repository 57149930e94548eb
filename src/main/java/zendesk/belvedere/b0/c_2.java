/*
 * Exposes three fixed int values as public static final constants that never change.
 */
package zendesk.belvedere.b0;

// Resource identifiers.
public final class c_2 {

    public static final int a = 2131099680;
    public static final int b = 2131099682;
    public static final int c = 2131099683;

}
