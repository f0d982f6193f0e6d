package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stands in for the update and download server that BrisaNor (update/UpdateChecker) and SelriRa (Downloader,
 * VersionFiles) fetch from at https://downloads.example/download/brisanor/ and
 * https://updates.example/download/brisanor/ (updaterBuild.txt, currentBuild.txt, internalBuild.txt, SelriRa.jar,
 * &lt;build&gt;.zip, whatsNew.htm).
 * <p>
 * It serves the files of one folder over HTTPS on 127.0.0.1 for both host names. At start it makes, if missing, a
 * self-signed certificate for both names with the JDK's keytool, a trust store holding it and a hosts file mapping
 * both names to 127.0.0.1, all in a state folder, and prints the JAVA_TOOL_OPTIONS that point a run at it.
 * <p>
 * Run: {@code java -cp stubs/target/stubs.jar stubs.UpdateServerStandIn <servedFolder> <stateFolder> [port]}
 * (port 443 by default, which needs root).
 */
public class UpdateServerStandIn {

    private static final String Prefix = "/download/brisanor/";
    private static final String Password = "standin";
    private static final String Alias = "standin";

    private final Path servedFolder;
    private final Path stateFolder;
    private final int port;
    private HttpsServer server;
    private ExecutorService executor;

    public UpdateServerStandIn(Path servedFolder, Path stateFolder, int port) {
        this.servedFolder = servedFolder.toAbsolutePath().normalize();
        this.stateFolder = stateFolder.toAbsolutePath().normalize();
        this.port = port;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: stubs.UpdateServerStandIn <servedFolder> <stateFolder> [port]");
            System.exit(2);
        }
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        UpdateServerStandIn standIn = new UpdateServerStandIn(Path.of(args[0]), Path.of(args[1]), port);
        standIn.start();
        System.out.println("Serving " + standIn.servedFolder + " at https://downloads.example:" + port + Prefix
                + " and https://updates.example:" + port + Prefix + " (127.0.0.1)");
        System.out.println("JAVA_TOOL_OPTIONS=" + standIn.javaToolOptions());
    }

    /**
     * The JAVA_TOOL_OPTIONS value that makes a JVM (and the JVMs it starts) reach this server by both names.
     */
    public String javaToolOptions() {
        return "-Djdk.net.hosts.file=" + stateFolder.resolve("hosts")
                + " -Djavax.net.ssl.trustStore=" + stateFolder.resolve("truststore.p12")
                + " -Djavax.net.ssl.trustStorePassword=" + Password
                + " -Djavax.net.ssl.trustStoreType=PKCS12";
    }

    public void start() throws IOException, GeneralSecurityException {
        Path keyStore = makeState();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            keys.load(in, Password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, Password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext(Prefix, this::serve);
        // a pool, because Downloader leaves its first connection (opened for the length) unread
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String name = exchange.getRequestURI().getPath().substring(Prefix.length());
            Path file = servedFolder.resolve(name).normalize();
            int status;
            if (!exchange.getRequestMethod().equals("GET")) {
                status = 405;
                exchange.sendResponseHeaders(status, -1);
            } else if (name.contains("/") || !servedFolder.equals(file.getParent()) || !Files.isRegularFile(file)) {
                status = 404;
                exchange.sendResponseHeaders(status, -1);
            } else {
                status = 200;
                long size = Files.size(file);
                exchange.sendResponseHeaders(status, size == 0 ? -1 : size);
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file, out);
                }
            }
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
                    + exchange.getRequestURI().getPath() + " " + status);
        }
    }

    /**
     * Makes the key store, trust store and hosts file in the state folder where missing.
     *
     * @return the key store
     */
    private Path makeState() throws IOException {
        Files.createDirectories(stateFolder);
        Path keyStore = stateFolder.resolve("keystore.p12");
        Path trustStore = stateFolder.resolve("truststore.p12");
        Path certificate = stateFolder.resolve("standin.cer");
        if (!Files.exists(keyStore)) {
            Files.deleteIfExists(trustStore);
            keytool("-genkeypair", "-alias", Alias, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=downloads.example",
                    "-ext", "SAN=dns:downloads.example,dns:updates.example,dns:localhost,ip:127.0.0.1",
                    "-keystore", keyStore.toString(), "-storetype", "PKCS12", "-storepass", Password);
        }
        if (!Files.exists(trustStore)) {
            keytool("-exportcert", "-alias", Alias, "-keystore", keyStore.toString(), "-storetype", "PKCS12",
                    "-storepass", Password, "-file", certificate.toString());
            keytool("-importcert", "-noprompt", "-alias", Alias, "-file", certificate.toString(),
                    "-keystore", trustStore.toString(), "-storetype", "PKCS12", "-storepass", Password);
        }
        Files.writeString(stateFolder.resolve("hosts"), "127.0.0.1 downloads.example updates.example localhost\n",
                StandardCharsets.US_ASCII);
        return keyStore;
    }

    private static void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(List.of(args));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        // keytool must not pick up the options meant for the programs
        builder.environment().remove("JAVA_TOOL_OPTIONS");
        Process process = builder.start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool " + args[0] + " failed: " + output);
            }
        } catch (InterruptedException ex) {
            throw new InterruptedIOException("keytool " + args[0] + " interrupted");
        }
    }
}
