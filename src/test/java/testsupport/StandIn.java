package testsupport;

import com.teldavex.core.network.HostRedirect;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The stand-in server (stubs/server) for tests: started once per test JVM in a process of its own,
 * on a free loopback port, with the app's host setting pointed at it.
 */
public final class StandIn {
    private static String origin;

    private StandIn() {
    }

    public static synchronized String start() {
        if (origin == null) {
            origin = launch();
        }
        System.setProperty(HostRedirect.PROPERTY, origin);
        return origin;
    }

    private static String launch() {
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        try {
            Process process = new ProcessBuilder(java, "-Djava.awt.headless=true", "-cp", classPath,
                    "standin.StandInServer", "0").redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("stand-in server ")) {
                    String started = line.substring("stand-in server ".length()).trim();
                    // Keep draining its output so that the process never blocks on a full pipe.
                    Thread drain = new Thread(() -> {
                        try {
                            while (reader.readLine() != null) {
                                // discarded
                            }
                        } catch (IOException ignored) {
                            // the process ended
                        }
                    });
                    drain.setDaemon(true);
                    drain.start();
                    return started;
                }
            }
            throw new IllegalStateException("stand-in server did not start");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET on the stand-in's own side (what the world outside the app does); null for a 404. */
    public static String get(String pathAndQuery) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(start() + pathAndQuery).openConnection();
            if (connection.getResponseCode() == 404) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
