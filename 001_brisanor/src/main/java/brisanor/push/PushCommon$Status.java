/*
 * Supplies the text that Push writes to its three status lines.
 */
package brisanor.push;

public class PushCommon$Status {
    /**
     * Display status literal with club name
     */
    public static final String ConnectedToTimingServer = "Connected to %s";

    /**
     * Status detail literal
     */
    public static final String[] RequestProblem = new String[]{
      "Request problem",
      "An error occurred building the push request, try closing and re-opening the app or contacting support."
    };

    /**
     * Status detail literal
     */
    public static final String[] NetworkProblem = new String[]{
      "Network problem",
      "There is an issue with the computer's network connection. Ensure the computer is connected to a wired or wireless network with timing server access."
    };

    /**
     * Status detail literal
     */
    public static final String[] ComputerTimeProblem = new String[]{
      "Computer time problem",
      "The server is rejecting data from this computer because it's time is too far out of sync. Try synchronizing the computer's clock."
    };

    /**
     * Status detail literal
     */
    public static final String[] PinCodeProblem = new String[]{
      "Pin code problem",
      "The server is rejecting data from this computer because the club pin code is incorrect. Enter the correct club pin code found in the TimingHub timing web app."
    };
    /**
     * Status detail literal
     */
    public static final String[] ServerProblem = new String[]{
      "Server problem",
      "The server has unexpectedly rejected the push request, try again in a few minutes or contact support."
    };

}
