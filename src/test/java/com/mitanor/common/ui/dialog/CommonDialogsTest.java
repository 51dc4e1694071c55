/*
 * Shows each shared dialog fragment in a bare AppCompatActivity under Robolectric and checks that
 * it renders its arguments, reports taps to its listener and dismisses itself. show() commits the
 * fragment and drains the main looper, so the dialog's views exist before any assertion. click()
 * drains the looper again, so a dismissal has been processed before isAdded is checked. Fresco is
 * initialised before the activity is built.
 */
package com.mitanor.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // Test mode keeps SoLoader from loading native libraries, which a JVM test cannot do, so
        // Fresco.initialize can run.
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // setup() drives the activity through create, start and resume, so its fragment manager
        // can commit dialogs.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private <T extends DialogFragment> T show(T dialog) {
        // DialogFragment.show commits asynchronously; the idle that follows runs the pending
        // transaction and creates the dialog's views.
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        idle();
        return dialog;
    }

    private static void idle() {
        // Runs every message already due on the paused main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        // Drained after each click, so any dismissal the click commits has taken effect before
        // isAdded is read.
        idle();
    }

    private static ArrayList<String> list(String... items) {
        // Wraps the items in a new ArrayList, so the dialogs receive a resizable list rather than
        // the fixed-size view that Arrays.asList returns.
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void singleMediaDialogShowsItsTextsAndItsButtonDismissesThenCallsTheListener() {
        List<View> clicked = new ArrayList<>();
        DialogMediaSingleFragment dialog = show(DialogMediaSingleFragment
                .newInstance("Title", "Content", null, "Try it").setBtnClickListener(clicked::add));
        assertEquals("Title", dialog.dialogTitleActv.getText().toString());
        assertEquals("Content", dialog.dialogContentActv.getText().toString());
        assertEquals("Try it", dialog.dialogMediaSingleActv.getText().toString());
        View btn = dialog.dialogMediaSingleActv;

        click(btn);
        // The listener receives the tapped button view itself, exactly once.
        assertEquals(Arrays.asList(btn), clicked);
        // The one click both called the listener and removed the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void multiMediaDialogListsItsButtonsAndReportsTheTappedOne() {
        List<Integer> tapped = new ArrayList<>();
        DialogMediaMultiFragment dialog = show(DialogMediaMultiFragment
                .newInstance("Title", "Content", null, list("One", "Two")).setOnBtnClickListener(tapped::add));
        assertEquals("Title", dialog.dialogTitleActv.getText().toString());
        assertEquals("Content", dialog.dialogContentActv.getText().toString());
        assertEquals(2, dialog.dialogRv.getAdapter().getItemCount());
        // Position 1 holds the second button, "Two"; the listener must report this index, not the
        // label.
        View two = dialog.dialogRv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Two", ((DialogItemAdapter.ViewHolder) dialog.dialogRv.getChildViewHolder(two)).itemActv.getText().toString());

        click(two);
        // Indices are zero-based, so tapping "Two" reports 1.
        assertEquals(Arrays.asList(1), tapped);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void bottomMenuShowsItsTitleAndItemsAndReportsTheTappedItem() {
        List<Integer> tapped = new ArrayList<>();
        MenuBottomFragment menu = show(MenuBottomFragment
                .newInstance("Photo", list("Save", "Delete")).setOnItemClickListener(tapped::add));
        assertEquals("Photo", menu.dialogTitleActv.getText().toString());
        DialogItemAdapter.ViewHolder first = (DialogItemAdapter.ViewHolder) menu.dialogRv.findViewHolderForAdapterPosition(0);
        assertEquals("Save", first.itemActv.getText().toString());

        click(first.itemView);
        // The first item reports index 0.
        assertEquals(Arrays.asList(0), tapped);
        assertFalse(menu.isAdded());
    }

    @Test
    public void forwardDialogShowsTheCardAndHandsOnTheTypedMessage() {
        List<String> forwarded = new ArrayList<>();
        DialogForwardUserCardFragment dialog = show(DialogForwardUserCardFragment
                .newInstance("Send card", null, "Boo", "@user").setOnForwardListener(forwarded::add));
        assertEquals("Send card", dialog.dialogTitleActv.getText().toString());
        assertEquals("Boo", dialog.forwardUsercardBooNameActv.getText().toString());
        assertEquals("@user", dialog.forwardUsercardUserNameActv.getText().toString());

        // The listener receives the input's text as it is at the moment of the click below.
        dialog.dialogForwardTextAcet.setText("hi");
        // Clicking dialogForwardTextActv, not the input, is what forwards the message.
        click(dialog.dialogForwardTextActv);
        assertEquals(Arrays.asList("hi"), forwarded);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cancelDismissesEachDialogWithoutCallingItsListener() {
        // All four listeners share this list, so a call from any cancel would show up here.
        List<Object> calls = new ArrayList<>();
        DialogMediaSingleFragment single = show(DialogMediaSingleFragment
                .newInstance("t", "c", null, "b").setBtnClickListener(calls::add));
        click(single.dialogCancelActv);
        DialogMediaMultiFragment multi = show(DialogMediaMultiFragment
                .newInstance("t", "c", null, list("b")).setOnBtnClickListener(calls::add));
        click(multi.dialogCancelActv);
        MenuBottomFragment menu = show(MenuBottomFragment.newInstance("t", list("i")).setOnItemClickListener(calls::add));
        click(menu.dialogCancelActv);
        DialogForwardUserCardFragment forward = show(DialogForwardUserCardFragment
                .newInstance("t", null, "b", "u").setOnForwardListener(calls::add));
        click(forward.dialogCancelActv);

        // Cancel on each dialog must dismiss it without invoking its listener.
        assertTrue(calls.isEmpty());
        for (DialogFragment dialog : new DialogFragment[]{single, multi, menu, forward}) {
            // The class name is the assertion message, so a failure names the dialog that is still
            // showing.
            assertFalse(dialog.getClass().getSimpleName(), dialog.isAdded());
        }
    }
}
