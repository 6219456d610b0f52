/*
 * Starts a server replacement and fetches, through FeatureProvider, the features it lists for
 * robot R10000AA01. It then opens HomeActivity and checks that the tab bar holds one view per home
 * tab, with the first tab selected. The server is stopped even when an assertion fails.
 */
package com.cymeria.app.module.main.home;

import java.util.concurrent.TimeUnit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cymeria.app.data.model.appfeatures.tabitem.TabItem;
import com.cymeria.app.data.model.user.User;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.source.robot.RobotRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.bootstrap.FeatureProvider;
import app.user.profile.UserRepository;
import stubs.server.CymeriaServer;

/**
 * The home host builds its tab bar from the features the server lists for the robot.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void tabBarIsBuiltFromTheRobotsFeatures() throws Exception {
        CymeriaServer server = new CymeriaServer().start(0);
        RemoteDataSource.setBaseUrl(server.url());
        try {
            // The splash leaves a signed-in user and the robot behind when it opens Home.
            UserRepository.instance.user = new User();
            RobotRepository.getInstance().robot.setSerialNumber("R10000AA01");
            // Clearing the features first means the wait below ends only on a fresh fetch from
            // this server.
            FeatureProvider.INSTANCE.setCurrentFeatures(null);
            FeatureProvider.INSTANCE.fetchFeatures().subscribe();
            // Polls at most 50 times, about five seconds in all: the sleep gives background work
            // time, and idling the main looper runs whatever it posted back.
            for (int i = 0; i < 50 && FeatureProvider.INSTANCE.getCurrentFeatures() == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            List<TabItem> tabs = FeatureProvider.INSTANCE.getHomeTabs();
            assertFalse(tabs.isEmpty());

            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Lets the activity's posted work build the tab bar before the bar is read.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

            assertEquals(tabs.size(), home.tabBar.tabContainer.getChildCount());
            assertEquals(tabs.get(0).getTabClass(), home.tabBar.getCurrentTabItem().getTabClass());
        } finally {
            server.stop();
        }
    }
}
