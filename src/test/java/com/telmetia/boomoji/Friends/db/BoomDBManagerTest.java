package com.telmetia.boomoji.Friends.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.app.BooMojiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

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
        db.updateMessageBooid("b42", values);

        assertEquals("Amy", AppUtil.getBooName("b42"));
        EaseUser stored = db.getUserInfo("b42");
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
        assertEquals(1, db.getUploadLocalContactsList().size());

        ContentValues pushed = new ContentValues();
        pushed.put("isPush", 1);
        db.updateLoacalContactsPhone("5550101", pushed);
        // HomeFriendPresenter saves the whole phone book again with the flags it read back.
        LocalContactsInfo again = db.getLocalContactsInfoForOne("Bob", "5550101");
        db.saveLocalContactsList(Collections.singletonList(again));

        assertEquals(0, db.getUploadLocalContactsList().size());
        assertEquals(1, db.getLocalContactsListAll().get(0).getIsPush());
    }
}
