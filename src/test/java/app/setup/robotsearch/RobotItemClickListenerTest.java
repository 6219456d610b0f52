/*
 * Checks which screen the nearby-search row listener opens for a scan result, by building results
 * by hand and calling the listener directly. For each case, search opens a fresh SetupActivity on
 * the robot-search fragment, click runs the listener and lets the main looper run, and the test
 * reads the fragment left in the content container or the activity that was started.
 */
package app.setup.robotsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cymeria.app.R;
import com.cymeria.app.data.model.BleRobotScanResult;
import com.cymeria.app.data.remote.server.response.PelroZa;
import com.cymeria.app.data.remote.server.response.RobotData;
import com.cymeria.app.module.setup.SetupActivity;
import com.cymeria.app.module.setup.error.wrongRoobot.WrongRobotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.robot.connect.BleScanFragment;
import app.setup.robot.lookup.FreeMotorUnitFragment;
import app.setup.scanqr.ScanQrFragment;
import app.ui.powersupply.PowerSupplyFragment;

/**
 * Job 8: a tapped row of the nearby search opens the screen its lookup status calls for.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotItemClickListenerTest {

    @Test
    public void eachStatusOpensItsScreen() {
        // Status 1 with a serial opens the Bluetooth step, and status -101 with a serial opens the
        // free-motor-unit screen.
        assertTrue(tap(robot(1, "R10000AA01", "PX-300")) instanceof BleScanFragment);
        assertTrue(tap(robot(-101, "R10000AA01", "PX-300")) instanceof FreeMotorUnitFragment);
        // Status -101 with an empty serial, and so an empty store, falls back to the QR scanner.
        assertTrue(tap(robot(-101, "", "")) instanceof ScanQrFragment);

        // A result typed "Iot pws" opens the power-supply screen; it needs no status or lookup
        // details.
        BleRobotScanResult iotPowerSupply = new BleRobotScanResult();
        iotPowerSupply.setType("Iot pws");
        assertTrue(tap(iotPowerSupply) instanceof PowerSupplyFragment);
    }

    @Test
    public void wrongRobotStatusOpensTheWrongRobotScreen() {
        SetupActivity activity = search();
        click(activity, robot(-3, "R10000AA01", "PX-300"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WrongRobotActivity.class.getName(), intent.getComponent().getClassName());
        // The status is handed on as an int extra; the default of 0 means a missing extra fails
        // the check.
        assertEquals(-3, intent.getIntExtra(WrongRobotActivity.extraStatusKey, 0));
    }

    /**
     * Builds a robot-typed scan result with lookup details and a Bluetooth device at a fixed
     * address from the default adapter, since the Bluetooth step needs a device to bind to.
     */
    private static BleRobotScanResult robot(int status, String serial, String partName) {
        RobotData data = new RobotData();
        data.setSerial(serial);
        data.setPartName(partName);
        data.setAppStore(serial.isEmpty() ? "" : "store");
        data.setMotorUnitSerial("M2000A01");
        PelroZa details = new PelroZa();
        details.setData(data);
        BleRobotScanResult result = new BleRobotScanResult();
        result.setPelroZa(details);
        result.setStatus(status);
        result.setType("robot");
        result.setBluetoothDevice(android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        return result;
    }

    /**
     * Each call opens its own activity, so fragments from earlier cases never stack up in the
     * container.
     */
    private static Fragment tap(BleRobotScanResult result) {
        SetupActivity activity = search();
        click(activity, result);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private static void click(SetupActivity activity, BleRobotScanResult result) {
        RobotSearchFragment fragment = (RobotSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // The listener takes the adapter and the result, and does not use the clicked view, so
        // null is passed.
        new RobotItemClickListener(fragment.adapter, result).onClick(null);
        // the Bluetooth step binds the BLE service and sets up its server half a second later
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Marks the phone ready, then idles the main looper so the search fragment is attached before
     * click looks it up.
     */
    private static SetupActivity search() {
        app.JobRun.phoneReady();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SetupActivity.class)
                .putExtra("EXTRA_FRAGMENT", RobotSearchFragment.class);
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
