/*
 * Checks the categorized test list. Signed out, the category tabs list their tests, and each row
 * opens its detail. The "my tests" tab shows its empty view and asks for sign-in. Signed in, that
 * tab lists the user's results, and each row opens the result screen with the result's id.
 */
package com.jalvitra.welreno_atk8.psytest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.backend.ApiError;
import com.jalvitra.welreno_atk8.backend.PsyTestEndpoints;
import com.jalvitra.welreno_atk8.test.detail.TestDetailActivity;
import com.jalvitra.welreno_atk8.test.list.view.TestListActivity;
import com.jalvitra.welreno_atk8.test.result.TestResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestListTest extends PsyTestScreens {

    @Test
    public void categoryTabsListTheirTestsAndMyResultsNeedSignIn() {
        TestListActivity list = open(TestListActivity.class, intent(TestListActivity.class));
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        // Tabs are built from backend data, so the test waits until all three exist.
        waitFor("the category tabs", () -> tabs.getTabCount() == 3);
        assertEquals("情绪", tabs.getTabAt(0).getText().toString());
        assertEquals("我的测试", tabs.getTabAt(2).getText().toString());
        waitFor("the emotion tests", () -> shows(list, "压力水平测试"));
        // The tap is scoped to the emotion page, since other loaded pages could show the same
        // title.
        tap(page(list, "emotion"), "情绪稳定性测试");
        assertEquals(21, next(list, TestDetailActivity.class).getBundleExtra("bundle").getInt("test_id"));

        tabs.getTabAt(2).select();
        waitFor("the results page", () -> page(list, "my") != null);
        // With no user signed in, the "my" page shows its empty view.
        assertEquals(View.VISIBLE, page(list, "my").findViewById(R.id.llNoTest).getVisibility());
        next(list, Login_hsActivity.class);
    }

    @Test
    public void myResultsListTheSignedInUsersResults() throws ApiError {
        // Signing in before the screen opens lets the "my" page load this user's results.
        signIn();
        // The backend records a result for test 22 and returns its id, which the row tap must pass
        // on.
        int resultId = PsyTestEndpoints.resultForTest(backend, UID, "22", "2211,2222");
        // The "is_mine" extra opens the list on the "my" page.
        TestListActivity list = open(TestListActivity.class, intent(TestListActivity.class).putExtra("is_mine", true));
        waitFor("the results page", () -> page(list, "my") != null);
        View mine = page(list, "my");
        tap(mine, "社交焦虑测试");
        assertEquals(View.GONE, mine.findViewById(R.id.llNoTest).getVisibility());
        Intent result = next(list, TestResultActivity.class);
        assertEquals(resultId, result.getBundleExtra("bundle").getInt("test_result_id"));
    }

    /** the shown page of a category tab */
    private static View page(TestListActivity list, String tab) {
        // Only fragments with a created view count, so pages not yet built are passed over.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Each fragment that has a view must carry arguments, since they are read without a
            // null check; the "category" argument picks the page.
            if (f.getView() != null && tab.equals(f.getArguments().getString("category"))) return f.getView();
        }
        // Returns null when no page is built yet, which the waits above poll for.
        return null;
    }
}
