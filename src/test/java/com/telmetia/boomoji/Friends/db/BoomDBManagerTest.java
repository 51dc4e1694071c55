/*
 * Tests `BoomDBManager`'s friend, invite and phone-contact tables through their public read and
 * write calls, on the app's shared database instance. The first test stores an accepted friend and
 * then marks its invite as added. The second checks that re-saving a contact keeps its upload and
 * crush flags. The third runs `HomeFriendPresenter.uploadContacts` twice, signed out and then
 * signed in. It counts the presenter's "contacts changed" broadcasts to know when each upload has
 * finished.
 */
package com.telmetia.boomoji.Friends.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;

import com.telmetia.boomoji.Friends.AddressBook;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.home.HomeFriendContract;
import com.telmetia.boomoji.home.HomeFriendPresenter;
import com.telmetia.boomoji.home.popinfo.bean.PopInfoBean;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoomDBManagerTest {

    @Test
    public void anAcceptedFriendIsStoredAndItsInviteTurnsAdded() {
        BoomDBManager db = BoomDBManager.getInstance(BooMojiApplication.mContext);

        // An incoming request, then the accept as BumpSucessActivity/ChatMsgService write it.
        InviteMessage invite = new InviteMessage();
        invite.setBooid("b42");
        invite.setUsername("amy_2000");
        invite.setMsg_time("1500");
        invite.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
        db.saveMessage(invite);
        // Saving an invite alone must not create a user row; only `saveContact` does.
        assertNull(db.getUserInfo("b42"));

        EaseUser user = new EaseUser("amy_2000");
        user.setBooid("b42");
        user.setNickname("Amy");
        user.setRemarkName("");
        user.setIsFriend(1);
        user.getMoji().setIcon("http://cdn/amy.png");
        user.getBjStreaksBean().setHome(3);
        db.saveContact(user);
        ContentValues values = new ContentValues();
        values.put("isPushed", 1);
        values.put("status", InviteMessage.InviteMesageStatus.ADDED.ordinal());
        // Only "isPushed" and "status" are put, so the assertions below show the update leaves the
        // invite's time and delete time unchanged.
        db.updateMessageBooid("b42", values);

        // The remark name is empty, so the shown name must come from the nickname "Amy" rather
        // than the username.
        assertEquals("Amy", AppUtil.getBooName("b42"));
        EaseUser stored = db.getUserInfo("b42");
        // The moji icon and streak count live in nested beans, so reading them back checks they
        // are stored and rebuilt with the user.
        assertEquals("http://cdn/amy.png", stored.getMoji().getIcon());
        assertEquals(3, stored.getBjStreaksBean().getHome());
        InviteMessage found = db.getMessageAboutBooid("b42");
        assertEquals(InviteMessage.InviteMesageStatus.ADDED, found.getStatus());
        assertEquals("1500", found.getMsg_time());
        assertEquals(0, found.getDeleteTime());
    }

    @Test
    public void aPhoneContactIsUploadedOnceAndKeepsItsCrushMark() {
        BoomDBManager db = BoomDBManager.getInstance(BooMojiApplication.mContext);
        LocalContactsInfo contact = new LocalContactsInfo();
        contact.setStr_contact_name("Bob");
        contact.setStr_phone_number("5550101");
        contact.setStr_mcc("1");
        contact.setStr_letter("B");

        db.saveLocalContactsList(Collections.singletonList(contact));
        // HomeFriendPresenter marks the entries it sent once the server has taken them.
        db.setLocalContactsUploaded(db.getUploadLocalContactsList());

        ContentValues pushed = new ContentValues();
        pushed.put("isPush", 1);
        // Sets the crush mark on the row with this phone number.
        db.updateLoacalContactsPhone("5550101", pushed);
        // HomeFriendPresenter saves the whole phone book again with the flags it read back.
        LocalContactsInfo again = db.getLocalContactsInfoForOne("Bob", "5550101");
        // Re-saving the read-back entry must neither clear the uploaded mark nor reset `isPush`.
        // The two asserts below check both.
        db.saveLocalContactsList(Collections.singletonList(again));

        assertEquals(0, db.getUploadLocalContactsList().size());
        assertEquals(1, db.getLocalContactsListAll().get(0).getIsPush());
    }

    /** Job: an upload the server refuses (signed out) keeps the contact to send; the next one sends it. */
    @Test
    public void aRefusedContactsUploadIsSentAgainOnTheNextTry() throws Exception {
        // Signs out any earlier account and clears friend state, so the first upload below runs
        // without an account.
        FriendAccounts.clearFriends();
        BoomDBManager db = BoomDBManager.getInstance(BooMojiApplication.mContext);
        AddressBook.install("Bob", "5550199");
        HomeFriendPresenter presenter = new HomeFriendPresenter(new HomeFriendContract.View() {
            @Override
            public void showPopUpInfo(List<PopInfoBean.DataBean> dataBeans) {
            }

            @Override
            public void showNewFriendPoint(int point) {
            }
        });

        // An empty access token makes the server refuse the first upload, leaving the installed
        // contact marked as not sent.
        PreferenceManager.getInstance().setAccessToken("");
        presenter.uploadContacts();
        // The presenter broadcasts when each upload ends, and the list accumulates. Waiting for a
        // count of 1 and then 2 separates the two attempts.
        FriendAccounts.await(() -> uploadsEnded() == 1);
        assertEquals(1, db.getNotUploadedLocalContacts().size());

        FriendAccounts.signIn(FriendAccounts.register(FriendAccounts.newName("A"), null));
        presenter.uploadContacts();
        FriendAccounts.await(() -> uploadsEnded() == 2);
        assertEquals(0, db.getNotUploadedLocalContacts().size());
        FriendAccounts.clearFriends();
    }

    /** The "contacts changed" broadcasts HomeFriendPresenter sent at the end of its uploads. */
    private static long uploadsEnded() {
        // Robolectric keeps every broadcast sent during the test, so this count only grows within
        // a test.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.stream().filter(intent -> "action_contact_changed".equals(intent.getAction())).count();
    }
}
