/*
 * Runs the tunnel as a VpnService and answers the tunnel core's calls into the app. A start intent
 * registers a default-network callback, publishes STARTING and queues a VpnStartJob. A stop action
 * queues a VpnStopJob, and restart queues a VpnRestartJob. All of these run one after another on a
 * single worker thread. getTun and resetTun build the tun interface from a TunConfig and keep its
 * descriptor in tunDescriptor.
 */
package monster.nunu.tm_android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.vpn.EventSinkHandler;
import app.vpn.SecureStorage;
import app.vpn.SpeedUpdater;
import app.vpn.TunnelState;
import app.vpn.VpnRestartJob;
import app.vpn.VpnStartJob;
import app.vpn.VpnStopJob;
import app.runtime.RunnableDispatcher;
import io.tm.android.x_android.AndroidApiInterface;
import io.tm.android.x_android.StringList;
import io.tm.android.x_android.Tm;
import io.tm.android.x_android.TunConfig;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import listener.NetworkStateListener;
import monitor.NetworkChangeMonitor;
import unnamed.NetworkChangeCallback;

/**
 * The VPN service: runs the tunnel core and answers its calls back into the app.
 */
public class TmVpnService extends VpnService implements AndroidApiInterface, NetworkStateListener {
    public static final String ACTION_STOP = "monster.nunu.tm_android.STOP";
    private static final String CHANNEL_ID = "vpn";

    /**
     * Static, so TmTileService can read it without a bound instance; only setState writes it here.
     */
    public static TunnelState state = TunnelState.STOPPED;

    public byte[] config;
    public Tm vpnTunnel;
    public ParcelFileDescriptor tunDescriptor;
    public NetworkChangeCallback networkCallback;
    public long uplinkSpeed;
    public long downlinkSpeed;
    public String lastSpeedText;
    public NotificationManager notificationManager;
    public boolean notVpn;
    public String fetchResult;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so start, stop and restart jobs run in the order queued and never overlap.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private NetworkChangeCallback vpnWatch;
    private SecureStorage secureStorage;

    public Tm getTm() {
        return vpnTunnel;
    }

    public void setTm(Tm tm) {
        vpnTunnel = tm;
    }

    public ParcelFileDescriptor getDescriptor() {
        return tunDescriptor;
    }

    public void setDescriptor(ParcelFileDescriptor descriptor) {
        tunDescriptor = descriptor;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "VPN", NotificationManager.IMPORTANCE_LOW));
        // This callback, tagged 0, lives for the whole service. It is separate from the tag-1
        // callback that onStartCommand adds, and both report to this service as listener.
        vpnWatch = new NetworkChangeCallback(0, new NetworkChangeMonitor(this, mainHandler, this));
        getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(vpnWatch);
    }

    @Override
    public void onDestroy() {
        ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
        connectivityManager.unregisterNetworkCallback(vpnWatch);
        // networkCallback exists only after a start command, so it may still be null here.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        // Queued jobs still finish, but any runJob after this is rejected by the executor.
        worker.shutdown();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A stop intent only queues the stop job. It neither registers the callback nor changes
        // the state.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            shutdown();
            return START_NOT_STICKY;
        }
        // A null intent is replaced by a plain intent to this service, so VpnStartJob always gets
        // one.
        Intent start = intent != null ? intent : new Intent(this, TmVpnService.class);
        // Registered once per service lifetime; later start commands reuse it.
        if (networkCallback == null) {
            networkCallback = new NetworkChangeCallback(1, new NetworkChangeMonitor(this, mainHandler, this));
            getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);
        }
        setState(TunnelState.STARTING);
        runJob((scope, completion) -> new VpnStartJob(start, this, this).run(completion));
        // The system will not recreate the service by itself after its process is killed.
        return START_NOT_STICKY;
    }

    // Runs a suspending job off the main thread.
    private void runJob(Function2<CoroutineScope, Continuation<? super Unit>, Object> job) {
        // Each job blocks the worker until it ends, which is what keeps the jobs in sequence.
        worker.execute(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, job);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    // The state's ordinal reaches the event sink on the main thread.
    public void setState(TunnelState newState) {
        state = newState;
        EventSinkHandler.mainHandler.post(new RunnableDispatcher(23, newState));
    }

    public Notification buildNotification(String text) {
        return new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .build();
    }

    /**
     * Below 1024 the raw count is shown in B, and negative values take this branch too. Otherwise
     * the value is divided by 1024 until it drops under 1024 or reaches GB. For example, 1536
     * gives "1.5 KB", 5242880 gives "5.0 MB", and 2^40 stays "1024.0 GB".
     */
    public static String formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + " B";
        }
        double value = bytesPerSecond / 1024.0;
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    @Override
    public void setNotVpn(boolean notVpn) {
        this.notVpn = notVpn;
    }

    @Override
    public void protectFd(int fd) throws Exception {
        // protect keeps this socket outside the VPN so the core's own traffic does not loop into
        // the tunnel. A false return becomes an exception for the core.
        if (!protect(fd)) {
            throw new Exception("failed to protect fd " + fd);
        }
    }

    @Override
    public int getTun(TunConfig tunConfig) throws Exception {
        Builder builder = new Builder().setSession(tunConfig.getName()).setMtu(tunConfig.getMtu());
        addAddress(builder, tunConfig.getCidr4());
        addAddress(builder, tunConfig.getCidr6());
        for (String dns : strings(tunConfig.getDns4(), tunConfig.getDns6())) {
            builder.addDnsServer(dns);
        }
        for (String route : strings(tunConfig.getRoutes4(), tunConfig.getRoutes6())) {
            String[] parts = route.split("/");
            builder.addRoute(parts[0], Integer.parseInt(parts[1]));
        }
        // VpnService.Builder rejects mixing allowed and disallowed applications with
        // UnsupportedOperationException, and an unknown package name throws.
        for (String app : strings(tunConfig.getWhiteListApps())) {
            builder.addAllowedApplication(app);
        }
        for (String app : strings(tunConfig.getBlackListApps())) {
            builder.addDisallowedApplication(app);
        }
        // establish returns null when the app has not been prepared for VPN use.
        ParcelFileDescriptor descriptor = builder.establish();
        if (descriptor == null) {
            throw new Exception("failed to establish the tun interface");
        }
        // The descriptor is kept so resetTun can close it, while the core receives only the raw fd
        // number.
        tunDescriptor = descriptor;
        return descriptor.getFd();
    }

    private static void addAddress(Builder builder, String cidr) {
        if (cidr != null && !cidr.isEmpty()) {
            String[] parts = cidr.split("/");
            builder.addAddress(parts[0], Integer.parseInt(parts[1]));
        }
    }

    /**
     * Flattens the lists in order into one list, treating a null list as empty. Indices are long
     * because the core's list API uses long.
     */
    private static java.util.List<String> strings(StringList... lists) {
        java.util.List<String> values = new java.util.ArrayList<>();
        for (StringList list : lists) {
            for (long i = 0; list != null && i < list.len(); i++) {
                values.add(list.get(i));
            }
        }
        return values;
    }

    @Override
    public int resetTun(TunConfig tunConfig) throws Exception {
        // The old interface is closed before the new one is built. If getTun then throws,
        // tunDescriptor stays null.
        if (tunDescriptor != null) {
            tunDescriptor.close();
            tunDescriptor = null;
        }
        return getTun(tunConfig);
    }

    @Override
    public void shutdown() {
        // The stop job runs after any job already queued, including a start still in progress.
        runJob((scope, completion) -> new VpnStopJob(this).run(completion));
    }

    @Override
    public void restart() {
        runJob((scope, completion) -> new VpnRestartJob(this, this).run(completion));
    }

    /**
     * Synchronized, so concurrent first calls create only one SecureStorage.
     */
    private synchronized SecureStorage storage() {
        if (secureStorage == null) {
            secureStorage = new SecureStorage(this);
        }
        return secureStorage;
    }

    @Override
    public String getSession() {
        return storage().read("session");
    }

    @Override
    public void setSession(String session) {
        storage().write("session", session);
    }

    // The first argument is the connection's protocol, as the core passes it.
    @Override
    public String getPackageName(long protocol, String srcIp, long srcPort, String destIp, long destPort) {
        // getConnectionOwnerUid exists only from API 29 (Q), so earlier versions answer with an
        // empty name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return "";
        }
        // The protocol goes through as the IP protocol number, for example 6 for TCP or 17 for
        // UDP.
        int uid = getSystemService(ConnectivityManager.class).getConnectionOwnerUid((int) protocol,
                new InetSocketAddress(srcIp, (int) srcPort), new InetSocketAddress(destIp, (int) destPort));
        String name = getPackageManager().getNameForUid(uid);
        return name != null ? name : "";
    }

    @Override
    public void updateTraffic(long tx, long rx) {
        // Counters go to a SpeedUpdater posted on the main looper, so it runs on the main thread.
        mainHandler.post(new SpeedUpdater(this, tx, rx));
    }

    @Override
    public String getFetchResult() {
        return fetchResult;
    }

    @Override
    public void setFetchResult(String result) {
        fetchResult = result;
    }
}
