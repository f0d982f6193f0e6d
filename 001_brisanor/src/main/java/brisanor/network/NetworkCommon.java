package brisanor.network;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Network common functionality
 */
public abstract class NetworkCommon {

  /**
   * HTTP GET request returning the response body as a string
   * @throws java.io.IOException
   * @throws brisanor.network.NetworkCommon$HTTPNotOKException
   */
  private static String httpGetString(
    String url,
    Integer connectTimeoutMilliseconds,
    Integer readTimeoutMilliseconds
  ) throws IOException, NetworkCommon$HTTPNotOKException {
    // The URL is parsed and the connection opened before the try, so a malformed URL or open
    // failure throws straight out with nothing to disconnect.
    InputStream is = null;
    HttpURLConnection conn = null;
    URL u = new URL(url);
    conn = (HttpURLConnection) u.openConnection();
    try {
      conn.setRequestMethod("GET");
      // A null timeout leaves the connection's own default in place.
      if (null != connectTimeoutMilliseconds)conn.setConnectTimeout(connectTimeoutMilliseconds);
      if (null != readTimeoutMilliseconds) conn.setReadTimeout(readTimeoutMilliseconds);
      // Reading the status sends the request and blocks until the status line arrives or the read
      // timeout expires.
      int status = conn.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK) {
        is = conn.getErrorStream();
        // The exception reads the error body in its constructor, so this must happen before the
        // finally block closes the stream.
        throw new NetworkCommon$HTTPNotOKException (status, is);
      } else {
        // The success stream is not kept in is, because readStream closes it itself.
        return readStream(conn.getInputStream());
      }
    } finally {
      try {
        // Close and disconnect errors are swallowed so they cannot replace the value being
        // returned or the exception being thrown.
        if (is != null) is.close();
      } catch (Exception e) {
        // no problem
      }
      try {
        if (conn != null) conn.disconnect();
      } catch (Exception e) {
        // no problem
      }
    }
  }

  public static JSONObject httpGetJSONObject(
    String url,
    Integer connectTimeoutMilliseconds,
    Integer readTimeoutMilliseconds
  ) throws IOException, NetworkCommon$HTTPNotOKException {
    // A body that is not one JSON object throws the unchecked org.json JSONException, which is not
    // in the throws list.
    return new JSONObject(httpGetString(url, connectTimeoutMilliseconds, readTimeoutMilliseconds));
  }

  public static JSONArray httpGetJSONArray(
    String url,
    Integer connectTimeoutMilliseconds,
    Integer readTimeoutMilliseconds
  ) throws IOException, NetworkCommon$HTTPNotOKException {
    return new JSONArray(httpGetString(url, connectTimeoutMilliseconds, readTimeoutMilliseconds));
  }

  /**
   * Each element is a String[] holding the tab-separated fields of one line.
   */
  public static List httpGetTabSeparatedList(
    String url,
    Integer connectTimeoutMilliseconds,
    Integer readTimeoutMilliseconds
  ) throws IOException, NetworkCommon$HTTPNotOKException {
    return parseTabSeparated(httpGetString(url, connectTimeoutMilliseconds, readTimeoutMilliseconds));
  }

  /**
   * HTTP POST request returning the response body as a string, the given body will be deflated for compression if possible
   * @throws java.io.IOException
   * @throws brisanor.network.NetworkCommon$HTTPNotOKException
   */
  public static String httpPostBody(
    String url,
    String body,
    Integer connectTimeoutMilliseconds,
    Integer readTimeoutMilliseconds
  ) throws IOException, NetworkCommon$HTTPNotOKException {
    OutputStream os = null;
    InputStream is = null;
    HttpURLConnection conn = null;
    URL u = new URL(url);
    conn = (HttpURLConnection) u.openConnection();
    try {
      conn.setRequestMethod("POST");
      if (null != connectTimeoutMilliseconds)conn.setConnectTimeout(connectTimeoutMilliseconds);
      if (null != readTimeoutMilliseconds) conn.setReadTimeout(readTimeoutMilliseconds);
      
      conn.setRequestProperty("Accept", "application/json");
      conn.setRequestProperty("Content-Type", "application/json");
      conn.setDoOutput(true);
      byte[] bytes = body.getBytes("UTF-8");
      try {
        // The Content-Encoding header is set only after deflate succeeds, so the header always
        // matches the bytes. On CompressionException the raw UTF-8 bytes go out with no header.
        bytes = deflate(bytes);
        conn.setRequestProperty("Content-Encoding", "deflate");
      } catch (CompressionException ce) {
        //no problem, we just won't send compressed content
      }
      // Every request property must be set before getOutputStream, because a connected request
      // rejects further header changes.
      os = conn.getOutputStream();
      os.write(bytes);
      os.flush();
      // Reading the status completes the request after the body is written.
      int status = conn.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK) {
        is = conn.getErrorStream();
        throw new NetworkCommon$HTTPNotOKException (status, is);
      } else {
        return readStream(conn.getInputStream());
      }
    } finally {
      try {
        if (is != null) is.close();
      } catch (Exception e) {
        // no problem
      }
      try {
        if (os != null) os.close();
      } catch (Exception e) {
        // no problem
      }
      try {
        if (conn != null) conn.disconnect();
      } catch (Exception e) {
        // no problem
      }
    }
  }
  
  public static JSONObject getJSONObjectFromHTTPPostBody(
    String url,
    String body,
    Integer connectTimeoutMilliseconds,
    Integer readTimeoutMilliseconds
  ) throws IOException, NetworkCommon$HTTPNotOKException {
    return new JSONObject(httpPostBody(url, body, connectTimeoutMilliseconds, readTimeoutMilliseconds));
  }
  
  /**
   * Read the given stream and return it as a string
   * @throws IOException 
   */
  static String readStream(
    InputStream in
  ) throws IOException {
    // The reader decodes UTF-8. Every line ending, including \r\n, becomes one
    // \n, and a \n is always added at the end. For example "a\r\nb" becomes "a\nb\n", and an empty
    // stream gives "".
    BufferedInputStream bis = null;
    BufferedReader reader = null;
    try {
      bis = new BufferedInputStream(in);
      reader = new BufferedReader(new InputStreamReader(bis, "UTF-8"));
      StringBuilder result = new StringBuilder();
      String line;
      // Assume we're reading lines
      while ((line = reader.readLine()) != null) {
        result.append(line).append("\n");
      }
      return result.toString();
    } finally {
      try {
        // Closing the reader also closes bis and the underlying stream, so the second close has no
        // further effect.
        if (null != reader) reader.close();
      } catch (Exception e) {
        // no problem
      }
      try {
        if (null != bis) bis.close();
      } catch (Exception e) {
        // no problem
      }
    }
  }
  
  /**
   * Parse a data set from a string consisting of line separated fields separated by tabs
   */
  private static List parseTabSeparated(
    String body
  ){
    // Without this check, "".split would give one row with a single empty field.
    if (body.isEmpty()) return new ArrayList(0);
    // split drops trailing empty strings, so the final \n added by readStream adds no row. Blank
    // lines in the middle still become one-field rows. For example "a\tb\nc\n" gives
    // [["a","b"],["c"]].
    String[] lines = body.split("\n");
    List linesReturn = new ArrayList(lines.length);
    for (String line : lines) {
      // Trailing empty fields are dropped as well, so "a\t\t" gives ["a"].
      linesReturn.add(line.split("\t"));
    }
    return linesReturn;
  }

  /**
   * Deflate a byte array, useful to make web requests smaller.
   * @throws CompressionException 
   */
  private static byte[] deflate(byte[] bytes) throws CompressionException {
    ByteArrayOutputStream result = new ByteArrayOutputStream();
    // nowrap true writes a raw deflate stream with no zlib header or checksum.
    Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
    DeflaterOutputStream dos = new DeflaterOutputStream(result, deflater);
    try {
      dos.write(bytes);
      dos.flush();
      // Only close finishes the deflate stream, so it must run before toByteArray or the output is
      // truncated. The close in finally then does nothing more.
      try { dos.close(); } catch(Exception e) {}
      return result.toByteArray();
    } catch (IOException e) {
      // Any I/O failure becomes CompressionException, so the caller can fall back to uncompressed
      // bytes without confusing this with a network IOException.
      throw new CompressionException();
    } finally {
      try { dos.close(); } catch(Exception e) {}
      try { result.close(); } catch(Exception e) {}
      // close does not end a Deflater it was given, so its native memory is freed here
      deflater.end();
    }
  }

}
