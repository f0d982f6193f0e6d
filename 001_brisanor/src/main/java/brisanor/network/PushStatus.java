package brisanor.network;

/**
 * Push status communicates the result of a push attempt and includes an error code if relevant
 */
public class PushStatus {
  public PushStatus$STATUSES status;
  /**
   * The message is shown as the third status line.
   */
  public String message;
  
  public PushStatus (
    PushStatus$STATUSES status,
    String message
  ) {
    this.status = status;
    this.message = message;
  }

}
