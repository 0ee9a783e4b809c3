/*
 * Robolectric tests of the blood donor search screen, run against the local JSON server that
 * ScreenTest starts before each test. A test opens the screen and waits for the division list to
 * load. It then picks the division, district and thana in turn, waiting after the division and
 * district picks for the progress bar to hide. Next it picks a blood group and presses search. It
 * then checks either the donor list or the toast shown for a missing field, an empty reply, an
 * error status or an unreachable server.
 */
package com.bd.cppnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bd.cppnew.R;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BloodDonorActivityTest extends ScreenTest {
    private BloodDonorActivity activity;
    /**
     * open() sets these fields; tests that skip open() leave the spinners null.
     */
    private BetterSpinner division, district, thana, bloodGroup;

    private void open() throws InterruptedException {
        activity = Robolectric.setupActivity(BloodDonorActivity.class);
        division = activity.findViewById(R.id.spinner_division);
        district = activity.findViewById(R.id.spinner_district);
        thana = activity.findViewById(R.id.spinner_thana);
        bloodGroup = activity.findViewById(R.id.spinner_blood_group);
        // Two divisions in the data file show that the first reply has been bound; without this
        // wait, a pick would hit an empty list.
        idleUntil(() -> division.getAdapter().getCount() == 2);
    }

    private void awaitReply() throws InterruptedException {
        // A reply counts as handled once the progress bar is no longer visible; the condition also
        // passes at once if no request has started.
        idleUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
    }

    /** Picks Dhaka, Gazipur, Tongi. */
    private void pickArea() throws InterruptedException {
        // The district and thana lists load only after the reply to the parent pick, hence the
        // waits between picks.
        pick(division, 0);
        awaitReply();
        pick(district, 0);
        awaitReply();
        pick(thana, 0);
    }

    private void search() throws InterruptedException {
        activity.findViewById(R.id.btn_search).performClick();
        awaitReply();
    }

    @Test
    public void searchListsDonorsOfThanaAndGroup() throws Exception {
        open();
        assertEquals(activity.getString(R.string.emergency_blood), ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
        // Eight groups are expected as soon as the screen opens; ApiService has no call that
        // serves them.
        assertEquals(8, bloodGroup.getAdapter().getCount());
        pickArea();
        pick(bloodGroup, 0);
        assertEquals("A+", bloodGroup.getText().toString());
        // The search for A+ in the picked thana is expected to return two donors from the data
        // file.
        search();
        RecyclerView list = activity.findViewById(R.id.recyclerview_user);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows are created only on layout, so the list is measured and laid out with room for both
        // rows before child 1 is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Child 1 is the second donor; unlike a volunteer row, its blood group view is filled.
        View row = list.getChildAt(1);
        assertEquals("Rina Akter", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("A+", ((TextView) row.findViewById(R.id.blood_group)).getText().toString());
        assertEquals("01810000002", ((TextView) row.findViewById(R.id.mobile)).getText().toString());

        // The back image must finish the screen.
        activity.findViewById(R.id.backImage).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchNamesFirstEmptyField() throws Exception {
        open();
        // Tapping a child spinner before its parent is picked must toast which parent to choose
        // first.
        district.performClick();
        assertEquals(activity.getString(R.string.select_division_), ShadowToast.getTextOfLatestToast());
        thana.performClick();
        assertEquals(activity.getString(R.string.select_district_), ShadowToast.getTextOfLatestToast());
        // Each search names the first empty field in the order division, district, thana, blood
        // group, so filling one field moves the toast on to the next. With nothing picked, it
        // names the division.
        search();
        assertEquals(activity.getString(R.string.select_division_), ShadowToast.getTextOfLatestToast());
        pick(division, 0);
        awaitReply();
        search();
        assertEquals(activity.getString(R.string.select_district_), ShadowToast.getTextOfLatestToast());
        pick(district, 0);
        awaitReply();
        search();
        assertEquals(activity.getString(R.string.select_thana_), ShadowToast.getTextOfLatestToast());
        pick(thana, 0);
        search();
        assertEquals(activity.getString(R.string.select_blood_group), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saysWhenNoDonorAndWhenServerFailsOrIsDown() throws Exception {
        open();
        pickArea();
        // Index 7, the last of the eight groups, has no donors in this thana in the data file, so
        // the empty reply gives the not-found toast.
        pick(bloodGroup, 7);
        search();
        assertEquals(activity.getString(R.string.blood_donor_not_found), ShadowToast.getTextOfLatestToast());
        // HttpServer routes to the longest matching context path, so only this request now gets
        // status 500 with no body.
        failRequest("getBloodDonor");
        search();
        assertEquals(activity.getString(R.string.went_wrong), ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the next check prove that a new went-wrong toast appeared,
        // not the one left from the 500.
        ShadowToast.reset();
        // With the server stopped, the connection fails, and that must give the same toast as an
        // error status.
        server.stop(0);
        search();
        assertEquals(activity.getString(R.string.went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineAtOpenSearchDoesNothing() {
        activity = openOffline(BloodDonorActivity.class);
        assertEquals(activity.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
        // Counting toasts proves that the search click shows none at all, not even a missing-field
        // prompt.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void hideKeyboardClosesTheKeyboard() {
        activity = Robolectric.setupActivity(BloodDonorActivity.class);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This test needs no server data: it shows the soft keyboard on a spinner through the
        // shadow input manager and checks that the static hideKeyboard closes it.
        imm.showSoftInput(activity.findViewById(R.id.spinner_division), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        BloodDonorActivity.hideKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
