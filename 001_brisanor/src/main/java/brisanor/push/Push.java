package brisanor.push;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brisanor.db.DBCommon$Time;
import brisanor.db.DBCommon$Time$DD;
import brisanor.db.Database;
import brisanor.db.time.TimeCommon$Conversion;
import brisanor.gui.BrisaNorView;
import brisanor.network.NetworkCommon;
import brisanor.network.NetworkCommon$HTTPNotOKException;
import brisanor.network.PushStatus;
import brisanor.network.PushStatus$STATUSES;
import brisanor.prefs.Prefs;
import brisanor.prefs.PrefsCommon$Keys;

/**
 * Push takes times from the database and sends them to a server as instructed.
 * Push also sends periodic keep-alive requests even when no records are pending.
 */
public class Push extends Thread {
  private final BrisaNorView view;
  protected Database db;
  private Prefs prefs;
  private PushStatusPanel statusPanel;
  
  /**
   * Set by requestPush.
   * It is cleared when a pass collects the times, and set again if that pass does not push
   * successfully; it is also cleared when the race is closed.
   */
  public volatile boolean isPushRequested = false;
  
  /**
   * Array of records to push
   */
  private JSONArray records;
  
  /**
   * Set of IDs from the database that match elements in the records JSON
   */
  private Set<Integer> pendingIds;
  
  /**
   * Time in ms to wait before re-attempting push
   */
  private int retryDelayMillis;
  
  /**
   * Time of the last successful push
   */
  private Date lastPushTime;

  public Push(
    BrisaNorView view
  ) {
    super("Push");
    pendingIds = new HashSet<>();
    retryDelayMillis = PushCommon$Push.ThrottleSuccessful;
    this.view = view;
    //in the past so we send data during startup
    lastPushTime = new Date(0);
  }
  
  @Override
  public void run() {

    // These are read from the view when the thread starts, so the view must have them set before
    // start().
    db = view.db;
    prefs = view.p;
    statusPanel = ((PushStatusPanel)view.statusPush);
    //make sure we have a User UUID
    if (prefs.getPreference(PrefsCommon$Keys.UserUUID).isEmpty()) {
      // The UUID is generated once and persisted, so later runs send the same identity.
      prefs.setPreference(PrefsCommon$Keys.UserUUID, UUID.randomUUID().toString());
    }

    while (true) {
      // Records are rebuilt every pass, so a failed push is retried by querying the database
      // again, not by resending kept data.
      records = new JSONArray();
      pendingIds.clear();
      final Date lastPushTimeBefore = lastPushTime;
      boolean requested = false;
      if(!db.raceOpen) {
        //attempts stop when the race is closed
        isPushRequested = false;
      } else if (
        isPushRequested ||
        view.filePushSettingsAutoPushTimesCheckBox.isSelected()
      ) {
        // Times are collected only while the race is open and either a push was requested or
        // auto-push is selected. The request is taken before the times are read, so a request made
        // while this pass is in flight stays for the next pass.
        requested = isPushRequested;
        if (requested) isPushRequested = false;
        collectUnpushedTimes();
      }
      //push if there's data OR if there needs to be a keep-alive
      if(!records.isEmpty() || (
        TimeCommon$Conversion.dateDifferenceNow(lastPushTime, TimeUnit.SECONDS) >= PushCommon$Push.KeepAlivePeriodSeconds
      )) {
        // With no records this sends an empty records array as a keep-alive. lastPushTime moves
        // only on success, so after failures the keep-alive repeats at every retry delay.
        pushRecords();
      }
      // a requested pass that did not push successfully is requested again
      if (requested && lastPushTime == lastPushTimeBefore) isPushRequested = true;
      try {
        // The delay is 1000 ms after a success and 15000 ms after any failure.
        sleep(retryDelayMillis);
      } catch (InterruptedException ex) {
        // An interrupt is logged and the loop continues; this thread never exits.
        Logger.getLogger(Push.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
  }
  
  /**
   * Request push of the records from the database.  The subsequent time we push, it will
   * include all pending records in the database.
   */
  public void requestPush() {
    isPushRequested = true;
  }

  /**
   * Look in the database for times that have not yet been pushed and add them to the records collection
   */
  private void collectUnpushedTimes() {
    // The offset stays 0 if the stored value does not parse as a double.
    double offsetSeconds = 0;
    ResultSet rs = null;
    
    try {
      // The default is written on first use so the preference exists from then on.
      if (prefs.getPreference(PrefsCommon$Keys.PushOffset).isEmpty()) prefs.setPreference(PrefsCommon$Keys.PushOffset, Double.toString(PushCommon$Push.DefaultPushOffset));
      offsetSeconds = Double.parseDouble(prefs.getPreference(PrefsCommon$Keys.PushOffset));
    } catch (NumberFormatException e) {
      //all good
    }
    
    //load all unpushed times from the database
    try {
      rs = db.query(DBCommon$Time.SQLGetUnpushedTimes);
    } catch (java.sql.SQLException sqle) {
      showPushStatus(new PushStatus(PushStatus$STATUSES.EXCEPTION_BUILD_JSON, sqle.getMessage()));
      return;
    }

    if (null == rs) {
      showPushStatus(new PushStatus(PushStatus$STATUSES.EXCEPTION_BUILD_JSON, "ResultSet rs is null"));
      return;
    }
    
    //prep the json data to be in the service's format
    try {
      while (rs.next()) {
        JSONObject time = new JSONObject();
        time.put(
          PushCommon$JSON.TimeKeyTime,
          TimeCommon$Conversion.getUTCSeconds(
            rs.getDouble(DBCommon$Time$DD.time.dbName) + offsetSeconds * 1000.0
          )
        );
        time.put(PushCommon$JSON.TimeKeyBib, rs.getShort(DBCommon$Time$DD.bib.dbName));
        // Every row gets the same record type, the one currently in the preferences.
        time.put(PushCommon$JSON.TimeKeyRecordType, prefs.getPreference(PrefsCommon$Keys.TimeType));
        
        records.put(time);
        // An id is added only after its record, so pendingIds matches records.
        pendingIds.add(rs.getInt(DBCommon$Time$DD.id.dbName));
      }
    } catch (java.sql.SQLException ex) {
      // Rows read before the failure stay in records and are still pushed and marked in this pass.
      showPushStatus(new PushStatus(PushStatus$STATUSES.EXCEPTION_BUILD_JSON, ex.toString()));
    }
  }

  /**
   * Push collection of records from the database to the timing server web service
   */
  private void pushRecords() {

    JSONObject body = new JSONObject();
    body.put(PushCommon$JSON.BodyKeyUUID, prefs.getPreference(PrefsCommon$Keys.UserUUID));
    body.put(PushCommon$JSON.BodyKeyClassname, PushCommon$JSON.BodyValueClassname);
    body.put(
      PushCommon$JSON.BodyKeyDeviceName,
      prefs.getPreference(PrefsCommon$Keys.TimingServerDeviceName)
    );
    body.put(
      PushCommon$JSON.BodyKeyClubPinCode,
      prefs.getPreference(PrefsCommon$Keys.TimingServerClubPinCode)
    );
    // The send time is in seconds with a fraction; 12345 ms becomes 12.345.
    body.put(
      PushCommon$JSON.BodyKeyTime,
      new Date().getTime() / 1000d
    );
    body.put(
      PushCommon$JSON.BodyKeyDeviceNumber,
      prefs.getPreference(PrefsCommon$Keys.SummitDevice)
    );
    body.put(PushCommon$JSON.BodyKeyRecords, records);
    
    try {
      try {
        // The URL is the host preference plus the fixed path. Both the connect and read timeouts
        // are 5000 ms.
        JSONObject responseBody = NetworkCommon.getJSONObjectFromHTTPPostBody(
          prefs.getPreference(PrefsCommon$Keys.TimingServerHost) + PushCommon$URLs.TimingServerURL,
          body.toString(),
          PushCommon$Push.TimeoutMilliseconds,
          PushCommon$Push.TimeoutMilliseconds
        );
        // A missing club name, or a reply that is not JSON, throws JSONException, which is
        // ignored, so the push still counts as a success.
        prefs.setPreference(
          PrefsCommon$Keys.TimingServerClubName,
          responseBody.getString(PushCommon$JSON.ResponseKeyClubName)
        );
      } catch (JSONException ignore) {
      }
      // This is reached only after an HTTP 200.
      lastPushTime = new Date();
      showSuccess();

      //update the database so we no longer request these times to be pushed
      if (!pendingIds.isEmpty()) {
        try {
          // Rows are marked pushed only after a success. If this update fails, the rows stay
          // unpushed and are sent again on a later pass.
          db.nonQuery(DBCommon$Time.SQLSetTimesPushed(pendingIds));
        } catch (java.sql.SQLException sqle) {
          Logger.getLogger(Push.class.getName()).log(Level.SEVERE, null, sqle);
        }
      }
    } catch (IOException ioe) {
      showPushStatus(new PushStatus(PushStatus$STATUSES.EXCEPTION_NETWORK,  ioe.toString()));
    } catch (NetworkCommon$HTTPNotOKException hnoke) {
      // The status here comes from the server's error code, or SERVER_IN_ERROR.
      showPushStatus(new PushStatus(hnoke.status, hnoke.toString()));
    }
  }
  
  /**
   * Display the successful push state with the club name
   */
  private void showSuccess() {
    // Restores the 1000 ms retry delay after any earlier failure.
    retryDelayMillis = PushCommon$Push.ThrottleSuccessful;
    statusPanel.setState(PushStatusPanel$STATES.SUCCESSFUL);
    view.filePushStatusLine1.setText(String.format(PushCommon$Status.ConnectedToTimingServer, prefs.getPreference(PrefsCommon$Keys.TimingServerClubName)));
    view.filePushStatusLine2.setVisible(false);
    view.filePushStatusLine3.setVisible(false);
  }
  
  /**
   * Display a failed push status and slow down the retry rate
   * @param pushStatus
   */
  private void showPushStatus(PushStatus pushStatus) {
    // Every status below sets the 15000 ms delay and FAILED. An unmatched status leaves both text
    // lines empty.
    String[] statusStrings = new String[]{"", ""};
    switch (pushStatus.status) {
      case EXCEPTION_BUILD_JSON: {
        retryDelayMillis = PushCommon$Push.ThrottleFailed;
        statusStrings = PushCommon$Status.RequestProblem;
        statusPanel.setState(PushStatusPanel$STATES.FAILED);
        break;
      }
      case EXCEPTION_NETWORK: {
        retryDelayMillis = PushCommon$Push.ThrottleFailed;
        statusStrings = PushCommon$Status.NetworkProblem;
        statusPanel.setState(PushStatusPanel$STATES.FAILED);
        break;
      }
      case PUSH_ERROR_TIME: {
        retryDelayMillis = PushCommon$Push.ThrottleFailed;
        statusStrings = PushCommon$Status.ComputerTimeProblem;
        statusPanel.setState(PushStatusPanel$STATES.FAILED);
        break;
      }
      case PUSH_ERROR_PIN: {
        retryDelayMillis = PushCommon$Push.ThrottleFailed;
        statusStrings = PushCommon$Status.PinCodeProblem;
        statusPanel.setState(PushStatusPanel$STATES.FAILED);
        break;
      }
      case SERVER_IN_ERROR: {
        retryDelayMillis = PushCommon$Push.ThrottleFailed;
        statusStrings = PushCommon$Status.ServerProblem;
        statusPanel.setState(PushStatusPanel$STATES.FAILED);
        break;
      }
    }
    view.filePushStatusLine1.setText(statusStrings[0]);
    view.filePushStatusLine2.setText(statusStrings[1]);
    // The third line shows the raw exception or server text.
    view.filePushStatusLine3.setText(pushStatus.message);
    view.filePushStatusLine2.setVisible(true);
    view.filePushStatusLine3.setVisible(true);
  }

}
