package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the Elphel NC353L network camera that BrisaNor drives (cam/PFCamera,
 * cam/ElphelNC353L, cam/AcquisitionStage, cam/LicenseChecker): a device this machine lacks. It
 * listens on ports 80 (pages, clock, parameters, focus, reboot) and 8081 (the image server) of a
 * loopback address. Frames are counted by the clock at a fixed rate and each is drawn only when
 * asked for: a light track with lane lines, crossed every few seconds by a dark banded shape that
 * runs along the sensor rows (left to right in BrisaNor's rotated preview) through the scan area
 * columns. With PF_HEIGHT above 0 (recording) a frame is photo-finish style: each strip of
 * PF_HEIGHT rows is the sensor rows from WOI_TOP (the finish line) at a later instant of that
 * frame's time. Its home page carries no licence data.
 * <p>
 * Run (as root, for port 80): java -cp stubs/target/stubs.jar stubs.CameraStandIn [host]
 * (default host 127.0.0.2)
 */
public class CameraStandIn {
  private static final int WIDTH = 2592;
  private static final int SENSOR_HEIGHT = 1936;
  /** 4 frames a second: a recording frame (2592 x 4080) takes this machine about 0.2 s to encode */
  private static final long FRAME_MILLIS = 250;
  /** a shape starts to cross every CYCLE_SECONDS and takes CROSS_SECONDS over the whole sensor */
  private static final double CYCLE_SECONDS = 5, CROSS_SECONDS = 1;
  /** the shape covers columns 1100..1499, inside the default scan area (columns 880..1736) */
  private static final int SHAPE_X = 1100, SHAPE_WIDTH = 400, SHAPE_HEIGHT = 480, BAND = 60;
  private static final Color TRACK = new Color(0xD8D8D0), LANE = new Color(0x9A9A9A);
  private static final Color DARK = new Color(0x303030), DARKER = new Color(0x101010);
  private static final DateTimeFormatter META_TIME =
      DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss.SSSSSS").withZone(ZoneOffset.UTC);

  private final String host;
  private final Map<String, Integer> parameters = new TreeMap<>();
  private HttpServer web;
  private HttpServer images;
  private ExecutorService pool;
  /** host time of frame 0; a reboot moves it to the time of the reboot */
  private volatile long startMillis;
  /** camera clock (local wall time in ms, as camvc.php?_stime= sets it; until then the host's) minus host clock */
  private volatile long clockOffsetMillis;
  private volatile long readPointer;

  public CameraStandIn(String host) {
    this.host = host;
    parameters.put("WOI_TOP", 0);
    parameters.put("WOI_HEIGHT", SENSOR_HEIGHT);
    parameters.put("PF_HEIGHT", 0);
    clockOffsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis());
  }

  public static void main(String[] args) throws IOException {
    CameraStandIn camera = new CameraStandIn(args.length > 0 ? args[0] : "127.0.0.2");
    camera.start();
    System.out.println("Camera stand-in on " + camera.host + " ports 80 and 8081");
  }

  public void start() throws IOException {
    InetAddress address = InetAddress.getByName(host);
    if (!address.isLoopbackAddress()) {
      throw new IllegalArgumentException("not a loopback address: " + host);
    }
    System.setProperty("sun.net.httpserver.nodelay", "true");
    pool = Executors.newCachedThreadPool();
    web = HttpServer.create(new InetSocketAddress(address, 80), 0);
    web.createContext("/", exchange -> handle(exchange, this::handleWeb));
    web.setExecutor(pool);
    images = HttpServer.create(new InetSocketAddress(address, 8081), 0);
    images.createContext("/", exchange -> handle(exchange, this::handleImages));
    images.setExecutor(pool);
    reboot();
    web.start();
    images.start();
  }

  /** Frees both ports at once, as when the camera is unplugged. */
  public void stop() {
    web.stop(0);
    images.stop(0);
    pool.shutdownNow();
  }

  private void reboot() {
    startMillis = System.currentTimeMillis();
    readPointer = 0;
  }

  private long newestFrame() {
    return (System.currentTimeMillis() - startMillis) / FRAME_MILLIS;
  }

  private synchronized int parameter(String name) {
    return parameters.getOrDefault(name, 0);
  }

  // ---- port 80 ----

  private Reply handleWeb(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
    switch (path) {
      case "/":
        return Reply.text("text/html", homePage());
      case "/camvc.php":
        clockOffsetMillis = Long.parseLong(query.get("_stime")) - System.currentTimeMillis();
        return Reply.text("text/xml", "<?xml version=\"1.0\"?>\n<camvc><time>"
            + META_TIME.format(Instant.ofEpochMilli(System.currentTimeMillis() + clockOffsetMillis))
            + "</time></camvc>\n");
      case "/focus.php":
        return Reply.text("text/xml", "<?xml version=\"1.0\"?>\n<focus><GFOCUS_VALUE>"
            + sharpness(render(newestFrame())) + "</GFOCUS_VALUE></focus>\n");
      case "/parsedit.php":
        return parsedit(exchange);
      case "/phpshell.php":
        if ("reboot -f".equals(query.get("command"))) {
          reboot();
          return Reply.text("text/plain", "rebooting, frame counter restarted\n");
        }
        return Reply.notFound("unknown command: " + query.get("command"));
      default:
        return Reply.notFound("no page " + path);
    }
  }

  private String homePage() {
    StringBuilder page = new StringBuilder("<html><head><title>Camera stand-in</title></head><body>\n"
        + "<h1>Stand-in for an Elphel NC353L camera</h1>\n<p>Address " + host + ", frame " + newestFrame()
        + ", clock " + META_TIME.format(Instant.ofEpochMilli(System.currentTimeMillis() + clockOffsetMillis))
        + "</p>\n<table>\n");
    synchronized (this) {
      parameters.forEach((name, value) -> page.append("<tr><td>").append(name).append("</td><td>")
          .append(value).append("</td></tr>\n"));
    }
    return page.append("</table>\n</body></html>\n").toString();
  }

  /**
   * Keeps each parameter of the form (name_N with paramdec_N, or paramhex_N) and answers with the
   * values now held for the names listed in the query (?&NAME1&NAME2...).
   */
  private Reply parsedit(HttpExchange exchange) throws IOException {
    Map<String, String> body = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    StringBuilder reply = new StringBuilder("<?xml version=\"1.0\"?>\n<parameters>\n");
    synchronized (this) {
      for (int n = 0; body.containsKey("name_" + n); n++) {
        String decimal = body.get("paramdec_" + n);
        parameters.put(body.get("name_" + n),
            decimal != null ? Integer.parseInt(decimal) : Integer.parseInt(body.get("paramhex_" + n), 16));
      }
      for (String name : form(exchange.getRequestURI().getRawQuery()).keySet()) {
        reply.append("<").append(name).append(">").append(parameters.get(name)).append("</").append(name)
            .append(">\n");
      }
    }
    return Reply.text("text/xml", reply.append("</parameters>\n").toString());
  }

  // ---- port 8081 ----

  /**
   * Evaluates the path as a chain of commands from left to right on a current frame, at first the
   * newest: towp newest, torp read pointer, save store as read pointer, wait until it exists,
   * next the one after it, img/meta send it, frame send the newest frame number.
   */
  private Reply handleImages(HttpExchange exchange) throws IOException {
    long frame = newestFrame();
    Reply reply = Reply.text("text/plain", "");
    for (String command : exchange.getRequestURI().getPath().split("/")) {
      switch (command) {
        case "":
          break;
        case "towp":
          frame = newestFrame();
          break;
        case "torp":
          frame = readPointer;
          break;
        case "save":
          readPointer = frame;
          break;
        case "next":
          frame++;
          break;
        case "wait":
          waitFor(frame);
          break;
        case "frame":
          reply = Reply.text("text/plain", newestFrame() + "\n");
          break;
        case "meta":
          reply = Reply.text("text/xml", meta(frame));
          break;
        case "img":
          ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
          ImageIO.write(render(frame), "jpg", jpeg);
          reply = new Reply(200, "image/jpeg", jpeg.toByteArray());
          break;
        default:
          return Reply.notFound("unknown command " + command);
      }
    }
    return reply;
  }

  private void waitFor(long frame) throws IOException {
    while (newestFrame() < frame) {
      try {
        Thread.sleep(Math.max(1, startMillis + frame * FRAME_MILLIS - System.currentTimeMillis()));
      } catch (InterruptedException e) {
        throw new InterruptedIOException("stopped while waiting for frame " + frame);
      }
    }
  }

  private String meta(long frame) {
    String time = META_TIME.format(Instant.ofEpochMilli(startMillis + frame * FRAME_MILLIS + clockOffsetMillis));
    return "<?xml version=\"1.0\"?>\n<meta>\n<FrameNumber>\"" + frame + "\"</FrameNumber>\n"
        + "<DateTimeOriginal>\"" + time + "\"</DateTimeOriginal>\n</meta>\n";
  }

  // ---- frames ----

  /** Draws the frame with the window parameters held now: 2592 x WOI_HEIGHT. */
  private BufferedImage render(long frame) {
    int top = parameter("WOI_TOP"), height = parameter("WOI_HEIGHT"), strip = parameter("PF_HEIGHT");
    BufferedImage image = new BufferedImage(WIDTH, height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(TRACK);
    g.fillRect(0, 0, WIDTH, height);
    g.setColor(LANE);
    for (int x = 150; x < WIDTH; x += 330) {
      g.fillRect(x, 0, 8, height);
    }
    if (strip > 0) {
      int strips = height / strip;
      for (int s = 0; s < strips; s++) {
        g.setClip(0, s * strip, WIDTH, strip);
        drawShape(g, frame + (double) s / strips, s * strip - top);
      }
    } else {
      drawShape(g, frame, -top);
    }
    g.dispose();
    return image;
  }

  /**
   * Draws the shape as it is at time t (in frames), its sensor rows moved by dy: while crossing it
   * runs from above sensor row 0 to below the last row, in bands of two shades.
   */
  private void drawShape(Graphics2D g, double t, int dy) {
    double phase = (t * FRAME_MILLIS / 1000.0) % CYCLE_SECONDS;
    if (phase >= CROSS_SECONDS) {
      return;
    }
    int y = (int) (-SHAPE_HEIGHT + (SENSOR_HEIGHT + SHAPE_HEIGHT) * phase / CROSS_SECONDS) + dy;
    for (int band = 0; band < SHAPE_HEIGHT / BAND; band++) {
      g.setColor(band % 2 == 0 ? DARK : DARKER);
      g.fillRect(SHAPE_X, y + band * BAND, SHAPE_WIDTH, BAND);
    }
  }

  /** Sum of absolute horizontal differences of the grey image sampled every 8th pixel. */
  private static int sharpness(BufferedImage image) {
    int[] pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
    int width = image.getWidth(), sum = 0;
    for (int y = 0; y < image.getHeight(); y += 8) {
      for (int x = 8; x < width; x += 8) {
        sum += Math.abs(grey(pixels[y * width + x]) - grey(pixels[y * width + x - 8]));
      }
    }
    return sum;
  }

  private static int grey(int rgb) {
    return (((rgb >> 16) & 0xFF) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF)) / 3;
  }

  // ---- HTTP plumbing ----

  private interface Handler {
    Reply answer(HttpExchange exchange) throws IOException;
  }

  private record Reply(int status, String type, byte[] body) {
    static Reply text(String type, String text) {
      return new Reply(200, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static Reply notFound(String text) {
      return new Reply(404, "text/plain", (text + "\n").getBytes(StandardCharsets.UTF_8));
    }
  }

  /** Answers one request and logs it in one line. */
  private void handle(HttpExchange exchange, Handler handler) throws IOException {
    Reply reply;
    try {
      reply = handler.answer(exchange);
    } catch (IOException | RuntimeException e) {
      reply = new Reply(500, "text/plain", (e + "\n").getBytes(StandardCharsets.UTF_8));
    }
    System.out.println(exchange.getLocalAddress().getPort() + " " + exchange.getRequestMethod() + " "
        + exchange.getRequestURI() + " -> " + reply.status() + " " + reply.body().length + " B");
    exchange.getResponseHeaders().set("Content-Type", reply.type());
    exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
    exchange.getResponseBody().write(reply.body());
    exchange.close();
  }

  /** Splits "&a=1&b&c=x%20y" into decoded names and values (an empty value where there is none). */
  private static Map<String, String> form(String raw) {
    Map<String, String> fields = new LinkedHashMap<>();
    if (raw != null) {
      for (String pair : raw.split("&")) {
        if (!pair.isEmpty()) {
          String[] parts = pair.split("=", 2);
          fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
              parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
      }
    }
    return fields;
  }
}
