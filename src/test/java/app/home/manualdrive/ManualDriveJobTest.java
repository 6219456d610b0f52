/*
 * Checks that joystick and tilt input on the Manual drive tab become drive commands. For the cloud
 * tests, the broker's main topic for the robot's motor unit is subscribed before Home opens, and
 * the test waits for a message that names the joystick and the forward direction. The headlight
 * test goes over Bluetooth instead: it reads the single byte stored under instruction 0x11 and
 * compares it with the slider's own progress. pushJoystickForward is package-visible so the
 * Bluetooth tests can repeat the same gesture.
 */
package app.home.manualdrive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.manualdrive.ManualDriveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.RobotRun;
import stubs.robot.RobotStandIn;

/**
 * Job 23: on the Manual drive tab the user pushes the joystick, or tilts the phone, forward; the robot gets the drive command.
 * A smart-vision robot's tab also has the headlight slider, whose intensity goes to the robot over Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualDriveJobTest {

    @Test
    public void joystickDrivesTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        // A copy-on-write list lets the subscriber add messages while the wait condition streams
        // over the list, without a ConcurrentModificationException.
        List<String> sent = new CopyOnWriteArrayList<>();
        run.broker.subscribe("Cymeria/" + run.robot.motorUnitSerial + "/main", (topic, data) -> sent.add(new String(data)));
        run.home(ManualDriveFragment.class);
        pushJoystickForward(run);
        // All three fragments must be in one message; a joystick message with another direction
        // does not count.
        run.waitFor("the drive command sent", () -> sent.stream().anyMatch(m -> m.contains("\"pwsRequest\"")
                && m.contains("\"joystick\"") && m.contains("\"direction\":\"forward\"")));
    }

    @Test
    public void tiltingThePhoneDrivesTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        // Robolectric's SensorManager has no accelerometer until one is added, so the fragment
        // would find nothing to follow.
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        List<String> sent = new CopyOnWriteArrayList<>();
        run.broker.subscribe("Cymeria/" + run.robot.motorUnitSerial + "/main", (topic, data) -> sent.add(new String(data)));
        run.home(ManualDriveFragment.class);
        // The tilt switch is flipped only after the joystick has a size.
        run.waitFor("the joystick laid out", () -> run.home.findViewById(R.id.joystickView).getWidth() > 0);

        run.home.findViewById(R.id.tilt_switch).performClick();
        // Turning tilt on registers a listener, so an event sent before that would be lost.
        run.waitFor("the tilt followed", () -> !shadowOf(sensors).getListeners().isEmpty());
        // the phone's top tipped away from the user
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, -6f, 7.5f}).build());
        // Unlike the joystick test, this wait does not require "pwsRequest" in the message.
        run.waitFor("the drive command sent", () -> sent.stream().anyMatch(m -> m.contains("\"joystick\"") && m.contains("\"direction\":\"forward\"")));
    }

    @Test
    public void headlightSliderSetsTheRobotsHeadlightOverBluetooth() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        RobotStandIn standIn = run.overBluetooth();
        run.home(ManualDriveFragment.class);
        View headlights = run.home.findViewById(R.id.headlights_main_container);
        SeekBar slider = run.home.findViewById(R.id.headlights_seekbar);
        // A zero width would put the touch at x = 0, so the test waits for layout.
        run.waitFor("the headlight slider shown", () -> headlights.getVisibility() == View.VISIBLE && slider.getWidth() > 0);
        // the user slides it to three quarters and lets go
        float x = slider.getWidth() * 3 / 4f, y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        // The ACTION_UP ends the drag, which is the user letting go.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        // Progress is read back after the drag rather than computed, so the check does not depend
        // on the slider's maximum.
        int intensity = slider.getProgress();
        run.waitFor("the intensity at the robot", () -> standIn.state.read("robot", (byte) 0x11).length == 1);
        // The stored byte widens to an int for the comparison, which matches only for intensities
        // up to 127.
        assertEquals(intensity, standIn.state.read("robot", (byte) 0x11)[0]);
    }

    /** The user pushes the joystick from its middle to its top edge. */
    static void pushJoystickForward(RobotRun run) {
        View joystick = run.home.findViewById(R.id.joystickView);
        run.waitFor("the joystick laid out", () -> joystick.getWidth() > 0);
        // The press starts at the joystick's centre.
        float x = joystick.getWidth() / 2f, y = joystick.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        joystick.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move goes to y = 0, the top edge; no ACTION_UP is sent, so the joystick stays held.
        joystick.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 0, 0));
    }
}
