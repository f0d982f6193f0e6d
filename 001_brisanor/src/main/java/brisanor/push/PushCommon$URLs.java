/*
 * Push appends TimingServerURL to the saved timing server host to build its POST address.
 */
package brisanor.push;

public class PushCommon$URLs {
    public static final String TimingServerHostWebServer = "https://timinghub.example";
    public static final String TimingServerHostServerBox = "http://10.23.33.254";
    public static final String TimingServerURL = "/api/v1/records";
}
