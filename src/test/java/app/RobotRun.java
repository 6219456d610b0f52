package app;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.fragment.app.Fragment;

import com.cymeria.app.data.model.CommunicationType;
import com.cymeria.app.data.model.ProgressConnectionStatus;
import com.cymeria.app.data.model.appfeatures.tabitem.TabItem;
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager;
import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.data.remote.server.request.SignUpRequest;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.main.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.bootstrap.FeatureProvider;
import app.user.profile.UserRepository;
import stubs.aws.IotBrokerStandIn;
import stubs.aws.LocalIotMqttManager;
import stubs.robot.RobotStandIn;
import stubs.robot.RobotState;
import unnamed.Aws;

/**
 * What the robot-control job tests share: the server replacement (JobRun), a signed-in user who
 * owns a robot, the robot reached through the cloud (the IoT broker and device shadow stand-in,
 * pointed at through Aws.mqttManagerFactory), and Home open on a tab.
 */
public final class RobotRun {

    private static int users;

    /** The robot the user owns: its state in the stand-in. */
    public final RobotState robot;
    public final IotBrokerStandIn broker;
    public HomeActivity home;

    private RobotRun(RobotState robot, IotBrokerStandIn broker) {
        this.robot = robot;
        this.broker = broker;
    }

    /** A new user signed up and signed in with the given robot (its serial in the server's data), connected over the cloud. */
    public static RobotRun connect(String serial) throws Exception {
        JobRun.server();
        String email = "robot" + (++users) + "@example.com";
        UserRepository.instance.setUser(JobRun.api().signUp(new SignUpRequest(email, "Ann", "Lee", "Secret123", "en",
                null, null, true, false)).blockingFirst().getUserData());
        RobotRepository repository = RobotRepository.getInstance();
        repository.robot.insertRobotResponse(JobRun.api().getPelroZaBySN(new ScanQRRequest(serial)).blockingFirst());
        // the robot's features, which Splash loads before Home
        FeatureProvider.INSTANCE.setCurrentFeatures(null);
        FeatureProvider.INSTANCE.fetchFeatures().subscribe();
        JobRun.settle(() -> FeatureProvider.INSTANCE.getCurrentFeatures() != null);

        // a validated network, so the cloud link is not counted as gone
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        RobotState robot = new RobotState(repository.robot.getMotorUnitSerial());
        IotBrokerStandIn broker = new IotBrokerStandIn(robot);
        Aws.INSTANCE.setMqttManagerFactory((clientId, endpoint) -> new LocalIotMqttManager(clientId, broker));
        // the transport a robot on home Wi-Fi is reached through; the old link (another test's) is released
        ConnectionStateManager.INSTANCE.changeConnection(CommunicationType.BLUETOOTH).blockingAwait();
        ConnectionStateManager.INSTANCE.changeConnection(CommunicationType.CLOUD).blockingAwait();
        return new RobotRun(robot, broker);
    }

    /** Home open, as Splash opens it, with the robot connected; then the given tab shown (null: the first). */
    public HomeActivity home(Class<? extends Fragment> tab) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the robot connected", () -> RobotRepository.getInstance().getConnectionStatus() == ProgressConnectionStatus.CONNECTED);
        if (tab != null) {
            // once the robot's first answers are in (over Bluetooth Home then selects its tab again),
            // the user taps the tab that shows the screen
            waitFor("the robot's first answers", () -> !RobotRepository.getInstance().isReceivingBleData);
            tap(tab);
        }
        return home;
    }

    /** The user taps the Home tab that shows the screen. */
    public void tap(Class<? extends Fragment> tab) {
        for (TabItem item : home.tabBar.tabItems) {
            if (item.getTabClass() == tab) home.findViewById(item.getId()).performClick();
        }
        waitFor("the tab shown", () -> shown(tab) != null);
    }

    /** The phone then linked to the robot over Bluetooth, as the connect step leaves it; the robot's Bluetooth side. */
    public RobotStandIn overBluetooth() {
        JobRun.phoneReady();
        RobotStandIn standIn = new RobotStandIn(robot);
        RobotRepository robots = RobotRepository.getInstance();
        robots.robot.setBluetoothDeviceAddress(JobRun.robotInRange(standIn).getAddress());
        ConnectionStateManager.INSTANCE.changeConnection(CommunicationType.BLUETOOTH).blockingAwait();
        robots.initializeConnection();
        if (!JobRun.settle(() -> robots.getConnectionStatus() == ProgressConnectionStatus.CONNECTED)) {
            throw new AssertionError("the robot not linked over Bluetooth");
        }
        return standIn;
    }

    /** Presses a ProgressButton (it takes clicks on its container once its window is attached). */
    public static void press(android.view.View progressButton) {
        JobRun.settle(progressButton::isAttachedToWindow);
        progressButton.findViewById(com.cymeria.app.R.id.custom_progress_container).performClick();
        JobRun.settle(() -> true);
    }

    /** Presses the latest dialog's ProgressButton of the given id. */
    public static void pressInDialog(int id) {
        JobRun.settle(() -> true);
        press(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** The shown fragment of the type, at any depth (the Welcome tab shows its screens as children). */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T shown(Class<T> type) {
        return find(home.getSupportFragmentManager().getFragments(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isResumed()) return (T) f;
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** Runs the looper until the condition holds; fails with what the screen shows when it doesn't. */
    public void waitFor(String what, java.util.function.BooleanSupplier done) {
        if (!JobRun.settle(done)) throw new AssertionError(what + "; the screen shows:\n" + JobRun.screenText(home));
    }
}
