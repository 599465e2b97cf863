/*
 * Drives NavHelper inside a Robolectric host activity whose only content is a FrameLayout carrying
 * the CONTAINER id, with two tabs keyed by menu ids 1 and 3. Each click is checked in two places.
 * The fragment manager is checked, where fragments are looked up with their class name as tag and
 * are switched by hiding and showing rather than replacing. The listener is checked too, which
 * logs changes as "old->new" strings and logs reselections by their extra.
 */
package com.teldavex.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavHelperTest {
    /**
     * The same id is set on the host's container and passed to NavHelper, so findFragmentById can
     * see what the helper adds.
     */
    private static final int CONTAINER = 0x7f0f0001;

    public static class HomeFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // A real view is needed because Fragment.isVisible is true only once the fragment's
            // view is attached and shown, so the visibility checks below depend on it.
            return new FrameLayout(inflater.getContext());
        }
    }

    /**
     * As a subclass it still has its own class name, so a lookup with the class-name tag tells the
     * two tabs apart.
     */
    public static class MineFragment extends HomeFragment {
    }

    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }
    }

    @Test
    public void switchesFragmentsAndReportsTheNewTab() {
        // setup() takes the activity through create, start and resume, so the container exists
        // before any fragment is added.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        List<String> changes = new ArrayList<>();
        List<Integer> reselected = new ArrayList<>();
        NavHelper<Integer> nav = new NavHelper<>(activity, CONTAINER, activity.getSupportFragmentManager(),
                new NavHelper.onTabSelectListener<Integer>() {
                    @Override
                    public void onTabChanged(NavHelper.Tab<Integer> oldTab, NavHelper.Tab<Integer> newTab) {
                        // The first change has no previous tab, hence the "none" label in the
                        // expected log.
                        changes.add((oldTab == null ? "none" : oldTab.extra) + "->" + newTab.extra);
                    }

                    @Override
                    public void onTabReselect(NavHelper.Tab<Integer> tab) {
                        reselected.add(tab.extra);
                    }
                });
        nav.add(1, new NavHelper.Tab<>(HomeFragment.class, 1));
        nav.add(3, new NavHelper.Tab<>(MineFragment.class, 3));

        assertTrue(nav.performClickMenu(1));
        Fragment home = activity.getSupportFragmentManager().findFragmentById(CONTAINER);
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());

        assertTrue(nav.performClickMenu(3));
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        assertTrue(mine.isVisible());
        // Switching hides the old fragment instead of removing it, which is why home keeps its
        // instance for the next switch back.
        assertTrue(home.isHidden());

        // Back to home: the same fragment instance is shown again.
        nav.performClickMenu(1);
        assertSame(home, activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()));
        assertFalse(home.isHidden());
        assertTrue(mine.isHidden());

        // Clicking the current tab goes to onTabReselect, not onTabChanged, so the change log
        // stays at three entries.
        nav.performClickMenu(1);
        // Menu id 2 was never added, so the click is refused with false and neither callback runs.
        assertFalse(nav.performClickMenu(2));
        assertEquals(List.of("none->1", "1->3", "3->1"), changes);
        assertEquals(List.of(1), reselected);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("absent"));
    }
}
