// Stand-in for the app's chat server: runs Debian's prosody with stubs/prosody/prosody.cfg.lua.
package stubs.xmpp;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import stubs.api.Store;

/**
 * A prosody process on 127.0.0.1:5222 (service name "tjut") with its own data directory. Accounts
 * are plain files there (authentication internal_plain), written by {@link #setPassword}; the API
 * stand-in's store calls it for each token it hands out.
 */
public final class ChatServer implements Store.AccountSink {

    public static final String DOMAIN = "tjut";
    public static final int PORT = 5222;
    private static final String CONFIG = "stubs/prosody/prosody.cfg.lua";

    private final Process process;
    private final Path data;

    private ChatServer(Process process, Path data) {
        this.process = process;
        this.data = data;
    }

    /** Starts prosody with a fresh data directory and waits until it accepts connections. */
    public static ChatServer start() {
        // Another test run on this machine may hold the port for a while: wait for it.
        for (long end = System.currentTimeMillis() + 120000; listening(); ) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("port " + PORT + " is taken: another prosody is running");
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            Path data = Files.createTempDirectory("prosody");
            ProcessBuilder builder = new ProcessBuilder("prosody", "-F", "--config",
                    new File(CONFIG).getAbsolutePath());
            builder.environment().put("PROSODY_DATA", data.toString());
            builder.redirectErrorStream(true).redirectOutput(data.resolve("console.log").toFile());
            ChatServer server = new ChatServer(builder.start(), data);
            // A test run that dies must not leave prosody holding the port.
            Runtime.getRuntime().addShutdownHook(new Thread(server.process::destroyForcibly));
            long end = System.currentTimeMillis() + 10000;
            while (!listening()) {
                if (!server.process.isAlive() || System.currentTimeMillis() > end) {
                    server.stop();
                    throw new IllegalStateException("prosody did not start, see " + data.resolve("console.log"));
                }
                Thread.sleep(50);
            }
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Creates the account, or changes its password. */
    @Override
    public void setPassword(String username, String password) {
        try {
            Path accounts = data.resolve(DOMAIN).resolve("accounts");
            Files.createDirectories(accounts);
            String lua = "return {\n\t[\"password\"] = \"" + password.replace("\\", "\\\\").replace("\"", "\\\"")
                    + "\";\n};\n";
            // prosody names the file as its datamanager encodes the user: %xx for all but ASCII letters and digits.
            StringBuilder file = new StringBuilder();
            for (byte b : username.getBytes(StandardCharsets.UTF_8)) {
                file.append(b > 0 && Character.isLetterOrDigit(b) ? String.valueOf((char) b) : String.format("%%%02x", b & 0xff));
            }
            Files.write(accounts.resolve(file + ".dat"), lua.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Kills prosody at once, as a crash or a lost link would: clients see their stream break. */
    public void kill() throws InterruptedException {
        process.destroyForcibly().waitFor();
    }

    /** Stops prosody and waits for it to release its port. */
    public void stop() {
        process.destroy();
        try {
            if (!process.waitFor(10, TimeUnit.SECONDS)) {
                process.destroyForcibly().waitFor();
            }
        } catch (InterruptedException e) {
            process.destroyForcibly();
        }
    }
}
