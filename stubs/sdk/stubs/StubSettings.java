// Settings of the SDK stand-ins: the account the sign-in stand-ins give (null = none); see README.
package stubs;

public class StubSettings {
    public static String accountName;
    public static String accountEmail;
}
