/*
 * Lists the outcomes of a push attempt; only PUSH_ERROR_TIME and PUSH_ERROR_PIN carry server error
 * codes, so a lookup can map them back.
 */
package brisanor.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Push statuses
 */
public enum PushStatus$STATUSES {
  EXCEPTION_BUILD_JSON(-1),
  PUSH_ERROR_TIME(1),
  PUSH_ERROR_PIN(2),
  EXCEPTION_NETWORK(-1),
  SERVER_IN_ERROR(-1);

  private static final Map<Integer, PushStatus$STATUSES> byErrorCode = new HashMap<>(2);
  static {
    byErrorCode.put(PUSH_ERROR_TIME.errorCode, PUSH_ERROR_TIME);
    byErrorCode.put(PUSH_ERROR_PIN.errorCode, PUSH_ERROR_PIN);
  }

  private final int errorCode;

  PushStatus$STATUSES(int errorCode) {
    this.errorCode = errorCode;
  }

  /**
   * Resolves the "error" number from a 400 response: 1 gives PUSH_ERROR_TIME, 2 gives
   * PUSH_ERROR_PIN, and any other number, including -1, gives SERVER_IN_ERROR.
   */
  public static PushStatus$STATUSES getByErrorCode(int errorCode) {
    PushStatus$STATUSES s = byErrorCode.get(errorCode);
    if (null == s) return SERVER_IN_ERROR;
    return s;
  }

}
