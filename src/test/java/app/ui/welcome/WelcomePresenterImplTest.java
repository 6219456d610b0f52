/*
 * Checks which screen WelcomePresenterImpl picks from the robot's power-supply and robot state
 * bytes. The presenter is attached to a view that appends every screen class it is asked to show
 * to a list. The robot helper writes both state bytes into the shared repository robot, and the
 * tests call onResume or updateWelcomeScreen and compare the recorded sequence. The second test
 * shows that an update with an unchanged state records nothing, while onResume records the screen
 * again.
 */
package app.ui.welcome;

import static org.junit.Assert.assertEquals;

import com.cymeria.app.data.model.robot.Information;
import com.cymeria.app.data.model.robot.PwsState;
import com.cymeria.app.data.model.robot.RobotState;
import com.cymeria.app.data.source.robot.RobotRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cleaning.cycle.NotCleaningFragment;
import app.ui.welcome.contract.WelcomeCleaningFragment;
import app.ui.welcome.support.ErrorIndicatorFragment;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Job 15's state mapping: the robot's power-supply and robot states pick the Welcome tab's screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePresenterImplTest {

    /**
     * Holds Kotlin classes because the presenter reports screens as KClass, so expected values go
     * through k.
     */
    private final List<KClass<?>> shown = new ArrayList<>();
    private WelcomePresenterImpl presenter;

    @Before
    public void attach() {
        presenter = new WelcomePresenterImpl();
        // The view is the list's add method, so each screen the presenter picks is appended in
        // call order.
        presenter.attachView(shown::add);
    }

    @After
    public void detach() {
        // Detached after every test so the presenter made in attach does not outlive it.
        presenter.onDetach();
    }

    /**
     * Writes into the RobotRepository singleton's robot, which is where the presenter reads the
     * states from.
     */
    private static void robot(byte pwsState, byte robotState) {
        Information information = RobotRepository.getInstance().robot.getInformation();
        information.getPwsState().setState(pwsState);
        information.getRobotState().setState(robotState);
    }

    private static KClass<?> k(Class<?> type) {
        return JvmClassMappingKt.getKotlinClass(type);
    }

    @Test
    public void robotStatesPickTheirScreensAndUnknownOnesTheErrorScreen() {
        robot(PwsState.ON, RobotState.CLEANING);
        presenter.onResume();
        robot(PwsState.HOLD, RobotState.FINISHED);
        presenter.updateWelcomeScreen();
        // 9 stands for a power-supply state the presenter does not map, so this update must choose
        // the error screen.
        robot((byte) 9, RobotState.CLEANING);
        presenter.updateWelcomeScreen();

        // One entry per call: the cleaning screen, then the not-cleaning screen, then the error
        // screen.
        assertEquals(Arrays.asList(k(WelcomeCleaningFragment.class), k(NotCleaningFragment.class),
                k(ErrorIndicatorFragment.class)), shown);
    }

    @Test
    public void anUnchangedStateIsShownAgainOnlyOnResume() {
        robot(PwsState.ON, RobotState.CLEANING);
        // The second update sees the same state and records nothing. The onResume that follows
        // adds the cleaning screen again, giving two entries.
        presenter.updateWelcomeScreen();
        presenter.updateWelcomeScreen();
        presenter.onResume();

        assertEquals(Arrays.asList(k(WelcomeCleaningFragment.class), k(WelcomeCleaningFragment.class)), shown);
    }
}
