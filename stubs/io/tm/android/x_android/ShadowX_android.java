// Stand-in for the Go tunnel core behind X_android's natives (a Robolectric shadow). new_ reads the
// tun settings from the YAML config; start asks the app for the tun and reports the bytes it reads
// from it through updateTraffic every second until close.
package io.tm.android.x_android;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.yaml.snakeyaml.Yaml;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Implements(X_android.class)
public class ShadowX_android {
    public static String nicName;
    public static List<String> nicAddresses;
    public static List<String> nicDns;
    public static final List<String> uploadedLogs = new ArrayList<>();

    @Implementation
    protected static Tm new_(byte[] yamlConfig, AndroidApiInterface api) {
        Map<String, Object> root = new Yaml().load(new String(yamlConfig));
        return new CoreTm(new YamlTunConfig((Map<String, Object>) root.get("tun")), api);
    }

    @Implementation
    protected static void uploadLog(String log) {
        Log.i("core", log);
        uploadedLogs.add(log);
    }

    @Implementation
    protected static void updateDefaultNICInfo(String name, StringList addresses, StringList dns) {
        nicName = name;
        nicAddresses = YamlTunConfig.values(addresses);
        nicDns = YamlTunConfig.values(dns);
    }

    static final class CoreTm implements Tm {
        private final TunConfig config;
        private final AndroidApiInterface api;
        private Thread reporter;

        CoreTm(TunConfig config, AndroidApiInterface api) {
            this.config = config;
            this.api = api;
        }

        @Override
        public void start() {
            int fd;
            try {
                fd = api.getTun(config);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            reporter = new Thread(() -> report(fd), "core-traffic");
            reporter.setDaemon(true);
            reporter.start();
        }

        private void report(int fd) {
            byte[] buffer = new byte[4096];
            try (FileInputStream in = new FileInputStream("/proc/self/fd/" + fd)) {
                // Robolectric pauses System's clock in this instrumented package: time the reports
                // by the real clock.
                java.time.Clock clock = java.time.Clock.systemUTC();
                long start = clock.millis();
                long read = 0;
                while (!Thread.currentThread().isInterrupted()) {
                    int available = in.available();
                    if (available > 0) {
                        read += in.read(buffer, 0, Math.min(available, buffer.length));
                    }
                    if (clock.millis() - start >= 1000) {
                        api.updateTraffic(read, 0);
                        read = 0;
                        start = clock.millis();
                    }
                    Thread.sleep(20);
                }
            } catch (Exception e) {
                // closed
            }
        }

        @Override
        public void close() {
            if (reporter != null) {
                reporter.interrupt();
                reporter = null;
            }
        }
    }

    static final class YamlTunConfig implements TunConfig {
        private final Map<String, Object> tun;

        YamlTunConfig(Map<String, Object> tun) {
            this.tun = tun;
        }

        static List<String> values(StringList list) {
            List<String> values = new ArrayList<>();
            for (long i = 0; list != null && i < list.len(); i++) {
                values.add(list.get(i));
            }
            return values;
        }

        private String text(String key) {
            Object value = tun.get(key);
            return value == null ? "" : value.toString();
        }

        private StringList list(String key) {
            Object value = tun.get(key);
            List<?> items = value instanceof List ? (List<?>) value : new ArrayList<>();
            return new StringList() {
                @Override
                public long len() {
                    return items.size();
                }

                @Override
                public String get(long index) {
                    return String.valueOf(items.get((int) index));
                }
            };
        }

        @Override public String getName() { return text("name"); }
        @Override public String getCidr4() { return text("cidr4"); }
        @Override public String getCidr6() { return text("cidr6"); }
        @Override public int getMtu() { return Integer.parseInt(text("mtu")); }
        @Override public StringList getDns4() { return list("dns4"); }
        @Override public StringList getDns6() { return list("dns6"); }
        @Override public StringList getRoutes4() { return list("routes4"); }
        @Override public StringList getRoutes6() { return list("routes6"); }
        @Override public StringList getWhiteListApps() { return list("whiteListApps"); }
        @Override public StringList getBlackListApps() { return list("blackListApps"); }
    }
}
