package brisanor.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thrown when an HTTP request receives a response not indicating success
 */
public class NetworkCommon$HTTPNotOKException extends Exception {
    /**
     * The constructor always sets this to a value; anything other than a parsed 400 gives
     * SERVER_IN_ERROR.
     */
    public PushStatus$STATUSES status;

    /**
     * Set only when a 400 body parses, so getMessage returns null in every other case.
     */
    private String errorMessage;
    private String description;
    
    /**
     * On a 400 response, we expect JSON with an error indicator and a message
     * For any other response we just include the response code and body
     */
    NetworkCommon$HTTPNotOKException(
      int status,
      InputStream inputStream
    ) {
      try {
        String body = NetworkCommon.readStream(inputStream);
        if (status == HttpURLConnection.HTTP_BAD_REQUEST) {
          try {
            JSONObject json = new JSONObject(body);
            // A missing "error" or "message" key throws JSONException into the catch below. An
            // unknown code maps to SERVER_IN_ERROR.
            this.status = PushStatus$STATUSES.getByErrorCode(json.getInt("error"));
            errorMessage = json.getString("message");
            // For example, code 2 with message "bad pin" gives "PUSH_ERROR_PIN: bad pin".
            description = String.format("%s: %s", this.status.toString(), errorMessage);
          } catch (JSONException je) {
            this.status = PushStatus$STATUSES.SERVER_IN_ERROR;
            description = String.format(
              "Got an HTTP %d but can't parse response into JSON: %s %s",
              status,
              je.toString(),
              body
            );
          }
        } else {
          //something other than a 400
          this.status = PushStatus$STATUSES.SERVER_IN_ERROR;
          description = String.format("Got an HTTP %d: %s", status, body);
        }
      } catch(IOException ie) {
        this.status = PushStatus$STATUSES.SERVER_IN_ERROR;
        description = String.format("Got an HTTP %d but can't read response stream: %s", status, ie.toString());
      }
    }

    @Override
    public String getMessage() {
      // This is null unless a 400 body parsed; toString always carries the full description.
      return errorMessage;
    }
    
    @Override
    public String toString() {
      return description;
    }
    
}
