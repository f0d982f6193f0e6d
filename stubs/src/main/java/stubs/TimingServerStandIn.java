package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the outside timing server (pref "Timing Server Host") that BrisaNor pushes its
 * times to (push/Push through network/NetworkCommon, POST /api/v1/records) and syncs its clock
 * with (util/SyncedClock and TimeSyncTask, GET /api/v1/time). A small working replacement on
 * 127.0.0.1: it knows the club pins it is started with, keeps its own clock (the machine's clock
 * plus an offset given at start), checks each push against them, and keeps every pushed record.
 * <p>
 * Run: java -cp stubs/target/stubs.jar stubs.TimingServerStandIn &lt;port&gt; &lt;recordsFile&gt;
 * &lt;pin&gt;=&lt;club name&gt; [&lt;pin&gt;=&lt;club name&gt; ...] [--offset-ms N]
 */
public class TimingServerStandIn {
  /** error codes read by network/PushStatus$STATUSES.getByErrorCode */
  private static final int ERROR_TIME = 1;
  private static final int ERROR_PIN = 2;
  /** a push whose device time is further than this from the server clock is refused */
  private static final long MAX_TIME_DIFFERENCE_SECONDS = 60;

  private final int port;
  private final Path recordsFile;
  private final Map<String, String> clubsByPin;
  private final long offsetMillis;
  private HttpServer server;

  public TimingServerStandIn(int port, Path recordsFile, Map<String, String> clubsByPin, long offsetMillis) {
    this.port = port;
    this.recordsFile = recordsFile;
    this.clubsByPin = new LinkedHashMap<>(clubsByPin);
    this.offsetMillis = offsetMillis;
  }

  public void start() throws IOException {
    // without it the reply body waits for the client's delayed ack (about 40 ms), which would skew
    // the clock sync; read by the JDK when it makes its first HttpServer
    System.setProperty("sun.net.httpserver.nodelay", "true");
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/api/v1/time", this::handleTime);
    server.createContext("/api/v1/records", this::handleRecords);
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  /** the port listened on; the free port picked when constructed with port 0 */
  public int getPort() {
    return server.getAddress().getPort();
  }

  private long clockMillis() {
    return System.currentTimeMillis() + offsetMillis;
  }

  /**
   * Answers with its clock between two short random waits, as across a network, so that the
   * samples TimeSyncTask takes differ in latency and offset.
   */
  private void handleTime(HttpExchange exchange) throws IOException {
    try {
      Thread.sleep(ThreadLocalRandom.current().nextInt(1, 6));
      long time = clockMillis();
      Thread.sleep(ThreadLocalRandom.current().nextInt(1, 6));
      send(exchange, 200, new JSONObject().put("time", time));
    } catch (InterruptedException e) {
      exchange.close();
    }
  }

  private void handleRecords(HttpExchange exchange) throws IOException {
    try {
      InputStream in = exchange.getRequestBody();
      if ("deflate".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
        // NetworkCommon sends a raw deflate stream, no zlib header
        in = new InflaterInputStream(in, new Inflater(true));
      }
      JSONObject body = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      String pin = body.optString("pin");
      String club = clubsByPin.get(pin);
      if (club == null) {
        send(exchange, 400, error(ERROR_PIN, "unknown club pin code '" + pin + "'"));
        return;
      }
      double serverSeconds = clockMillis() / 1000d;
      double deviceSeconds = body.getDouble("time");
      if (Math.abs(deviceSeconds - serverSeconds) > MAX_TIME_DIFFERENCE_SECONDS) {
        send(exchange, 400, error(ERROR_TIME, String.format(
          "device time %.3f is %.0f s from server time %.3f, at most %d s allowed",
          deviceSeconds, deviceSeconds - serverSeconds, serverSeconds, MAX_TIME_DIFFERENCE_SECONDS)));
        return;
      }
      JSONArray records = body.getJSONArray("records");
      StringBuilder lines = new StringBuilder();
      for (int i = 0; i < records.length(); i++) {
        JSONObject record = records.getJSONObject(i);
        lines.append(String.format("%s\t%s\t%s\t%s%n", body.optString("name"),
          record.get("bib"), record.get("time"), record.get("record_type")));
      }
      synchronized (this) {
        System.out.print(lines);
        System.out.flush();
        Files.writeString(recordsFile, lines, StandardCharsets.UTF_8,
          StandardOpenOption.CREATE, StandardOpenOption.APPEND);
      }
      send(exchange, 200, new JSONObject().put("club_name", club));
    } catch (Exception e) {
      // a body this server cannot read: NetworkCommon reports any non-400 as a server problem
      send(exchange, 500, new JSONObject().put("message", e.toString()));
    }
  }

  private static JSONObject error(int code, String message) {
    return new JSONObject().put("error", code).put("message", message);
  }

  private static void send(HttpExchange exchange, int status, JSONObject json) throws IOException {
    byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
  }

  public static void main(String[] args) throws IOException {
    if (args.length < 3) {
      System.err.println("usage: TimingServerStandIn <port> <recordsFile> <pin>=<club name> ... [--offset-ms N]");
      System.exit(2);
    }
    Map<String, String> clubsByPin = new LinkedHashMap<>();
    long offsetMillis = 0;
    for (int i = 2; i < args.length; i++) {
      if (args[i].equals("--offset-ms")) {
        offsetMillis = Long.parseLong(args[++i]);
      } else {
        int eq = args[i].indexOf('=');
        clubsByPin.put(args[i].substring(0, eq), args[i].substring(eq + 1));
      }
    }
    TimingServerStandIn standIn = new TimingServerStandIn(
      Integer.parseInt(args[0]), Path.of(args[1]), clubsByPin, offsetMillis);
    standIn.start();
    System.out.println("timing server stand-in on http://127.0.0.1:" + standIn.getPort()
      + ", clock offset " + offsetMillis + " ms, clubs " + clubsByPin.keySet());
  }
}
