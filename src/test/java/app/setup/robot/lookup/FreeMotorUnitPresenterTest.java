package app.setup.robot.lookup;

import java.util.concurrent.TimeUnit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cymeria.app.data.model.BleRobotScanResult;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.data.remote.server.response.PelroZa;
import com.cymeria.app.data.remote.server.response.RobotData;
import com.cymeria.app.data.source.robot.RobotRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import stubs.server.CymeriaServer;

/**
 * Job 9: a free motor unit found by the nearby search is paired with the robot it belongs to. The
 * server links the unit to the robot's serial, and the screen moves on to the Bluetooth step; a
 * unit the server does not know keeps the screen and reports the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeMotorUnitPresenterTest {

    private CymeriaServer server;

    @Before
    public void setUp() throws Exception {
        server = new CymeriaServer().start(0);
        RemoteDataSource.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myRobotSwitchesTheUnitOnTheServerAndOpensTheBluetoothStep() throws Exception {
        Screen screen = pair("R10000AA01", "M2000A03");
        assertTrue(screen.openedMyRobot);
        assertFalse(screen.progress);
        assertEquals("R10000AA01", RobotRepository.getInstance().robot.getSerialNumber());
        PelroZa details = RemoteDataSource.Companion.getInstance().getCymeriaApi()
                .getPelroZaBySN(new ScanQRRequest("R10000AA01")).blockingFirst();
        assertEquals("M2000A03", details.getData().getMotorUnitSerial());
    }

    @Test
    public void unknownUnitShowsTheUpdateFailure() throws Exception {
        Screen screen = pair("R10000AA01", "MU9999999");
        assertTrue(screen.updateFailed);
        assertFalse(screen.openedMyRobot);
    }

    private static Screen pair(String robotSerial, String motorUnit) throws InterruptedException {
        RobotData data = new RobotData();
        data.setSerial(robotSerial);
        data.setMotorUnitSerial(motorUnit);
        PelroZa details = new PelroZa();
        details.setData(data);
        BleRobotScanResult device = new BleRobotScanResult();
        device.setPelroZa(details);

        Screen screen = new Screen();
        FreeMotorUnitPresenterImpl presenter = new FreeMotorUnitPresenterImpl();
        presenter.attachView(screen);
        presenter.bindDevice(device);
        presenter.onMyRobotClicked();
        for (int i = 0; i < 50 && !screen.openedMyRobot && !screen.updateFailed; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return screen;
    }

    /** The free-motor-unit screen as its presenter sees it. */
    private static final class Screen implements FreeMotorUnitView {
        boolean openedMyRobot;
        boolean updateFailed;
        boolean progress;

        @Override public void openMyRobot() { openedMyRobot = true; }
        @Override public void showMotorUnitImage(String url) { }
        @Override public void showDescription(String description) { }
        @Override public void showRssiIcon(int rssiIcon) { }
        @Override public void showSerialNumber(String serialNumber) { }
        @Override public void openNotRecognized(BleRobotScanResult device) { }
        @Override public void showUpdateFailed() { updateFailed = true; }
        @Override public void showProgress(boolean show) { progress = show; }
    }
}
