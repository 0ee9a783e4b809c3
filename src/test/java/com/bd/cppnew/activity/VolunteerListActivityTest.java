/*
 * Robolectric tests of the volunteer-by-area screen, run against ScreenTest's local JSON server.
 * Unlike donor search, picking the thana itself fetches and lists the volunteers, so each pick is
 * followed by a wait for the progress bar to hide. The tests cover the cascading lists, prompts
 * for a missing parent, an empty reply, an error status, an unreachable server and opening
 * offline.
 */
package com.bd.cppnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bd.cppnew.R;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VolunteerListActivityTest extends ScreenTest {
    private VolunteerListActivity activity;
    private BetterSpinner division, district, thana;

    private void open() throws InterruptedException {
        activity = Robolectric.setupActivity(VolunteerListActivity.class);
        division = activity.findViewById(R.id.spinner_division);
        district = activity.findViewById(R.id.spinner_district);
        thana = activity.findViewById(R.id.spinner_thana);
        // The division list holds two entries once the first reply has been bound.
        idleUntil(() -> division.getAdapter().getCount() == 2);
    }

    private void awaitReply() throws InterruptedException {
        // The wait ends once the progress bar is hidden, which also holds before any request
        // starts.
        idleUntil(() -> activity.findViewById(R.id.progressbar_search).getVisibility() != View.VISIBLE);
    }

    @Test
    public void picksAreaAndListsItsVolunteers() throws Exception {
        open();
        assertEquals(activity.getString(R.string.elakavittiok_), ((TextView) activity.findViewById(R.id.txtview_title)).getText().toString());
        pick(division, 0);
        awaitReply();
        // The first division has two districts, with Narayanganj second, so the next pick at index
        // 1 chooses it.
        assertEquals(2, district.getAdapter().getCount());
        assertEquals("Narayanganj", district.getAdapter().getItem(1));
        pick(district, 1);
        awaitReply();
        // That district has a single thana, Rupganj.
        assertEquals(1, thana.getAdapter().getCount());
        assertEquals("Rupganj", thana.getAdapter().getItem(0));
        // Picking the thana starts the volunteer request, so this wait is for the list.
        pick(thana, 0);
        awaitReply();
        RecyclerView list = activity.findViewById(R.id.recyclerview_user);
        assertEquals(1, list.getAdapter().getItemCount());
        // Rows exist only after layout, so the list is measured and laid out before child 0 is
        // read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Salma Begum", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("01710000003", ((TextView) list.getChildAt(0).findViewById(R.id.mobile)).getText().toString());
        // Picking another division must clear the district and thana text, so that no stale child
        // stays chosen.
        pick(division, 1);
        awaitReply();
        assertEquals("", district.getText().toString());
        assertEquals("", thana.getText().toString());

        // The back image must finish the screen.
        activity.findViewById(R.id.back_image).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promptsForMissingParentAndSaysWhenNoVolunteer() throws Exception {
        open();
        district.performClick();
        assertEquals(activity.getString(R.string.select_division_), ShadowToast.getTextOfLatestToast());
        thana.performClick();
        assertEquals(activity.getString(R.string.select_district_), ShadowToast.getTextOfLatestToast());
        pick(division, 0);
        awaitReply();
        pick(district, 0);
        awaitReply();
        // Thana index 1 of the first district has no volunteers in the data file, so the empty
        // reply gives the no-volunteer toast.
        pick(thana, 1);
        awaitReply();
        assertEquals(activity.getString(R.string.no_volunteer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownSaysWentWrong() throws Exception {
        open();
        // Stopping the server after the divisions have loaded makes the district request fail to
        // connect.
        server.stop(0);
        pick(division, 0);
        awaitReply();
        assertEquals(activity.getString(R.string.went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorStatusSaysWentWrong() throws Exception {
        // The 500 must be set before the screen opens, because the division request starts during
        // setup.
        failRequest("getDivision");
        activity = Robolectric.setupActivity(VolunteerListActivity.class);
        // The division list never fills here, so the test waits only on the progress bar instead
        // of calling open().
        awaitReply();
        assertEquals(activity.getString(R.string.went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineAtOpenSaysCheckInternet() throws Exception {
        // openOffline clears the active network before setup, so the check runs as the screen is
        // created.
        activity = openOffline(VolunteerListActivity.class);
        assertEquals(activity.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
    }
}
