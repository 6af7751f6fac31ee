package monster.nunu.tm_android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The start (README): launches MainActivity as Android would and plays the Dart side for each line
 * on stdin: prepare, config FILE, start [FILE], status, stop. A service the app asks to start is run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Created from the first start intent and reused afterwards, so a later stop reaches the same
     * service instance.
     */
    private ServiceController<TmVpnService> service;

    @Test
    public void run() throws Exception {
        // The user gave this device's VPN consent before, so prepare answers at once.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity);
        dart.listen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("ready: prepare | config FILE | start [FILE] | status | stop");
        for (String line; (line = in.readLine()) != null; ) {
            // A blank line splits to a single empty word and falls to default, where it is
            // skipped.
            String[] words = line.trim().split("\\s+");
            java.util.List<Object> reply;
            switch (words[0]) {
                case "config":
                    // The app reads its saved config from "config" in its files dir, so the file
                    // is copied there before the call.
                    Files.copy(Path.of(words[1]), new File(activity.getFilesDir(), "config").toPath(),
                            java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    reply = dart.call("config");
                    break;
                case "start":
                    // Without FILE the start carries a null config, and the service then starts
                    // from the saved file.
                    reply = dart.call("start", words.length > 1 ? Files.readAllBytes(Path.of(words[1])) : null);
                    break;
                case "status":
                    reply = dart.call("getStatus");
                    break;
                case "prepare":
                case "stop":
                    reply = dart.call(words[0]);
                    break;
                default:
                    continue;
            }
            for (Object answer : reply) {
                // Each Pigeon result list holds its value first. A byte[] value is printed as
                // text.
                Object value = answer instanceof java.util.List ? ((java.util.List<?>) answer).get(0) : answer;
                System.out.println("reply: " + (value instanceof byte[] ? new String((byte[]) value) : answer));
            }
            runServices(activity);
            dart.events.forEach(event -> System.out.println("event: " + event));
            dart.events.clear();
        }
    }

    // Runs what the app asked Android to start, then lets the service's jobs finish.
    private void runServices(MainActivity activity) throws InterruptedException {
        // Every start request queued since the last command is delivered to the one service, in
        // order.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedService()) != null; ) {
            if (service == null) {
                service = Robolectric.buildService(TmVpnService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        // Runs main-looper work for about one second, so jobs the service posts back from other
        // threads finish before events are printed.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
