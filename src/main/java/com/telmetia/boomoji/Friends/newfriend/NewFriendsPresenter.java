/*
 * Keeps the new-request badge count as a static value shared across screens. Converts a server
 * UserInfo into an InviteMessage ready for the new-friends list.
 */
package com.telmetia.boomoji.Friends.newfriend;

import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.service.model.UserInfo;

/**
 * The new-friends list: the requests the server holds for the signed-in user.
 */
public class NewFriendsPresenter {

    /** How many new requests the badge shows. */
    public static int newFriendsPoint = 0;

    /**
     * A request from the server's list as a stored invite: from that user, with its text and
     * server time, waiting to be accepted.
     */
    public static InviteMessage userInfo2InviteMessage(UserInfo userInfo) {
        InviteMessage inviteMessage = new InviteMessage();
        // from and username both take the sender's username. booid is the key later used to find
        // the stored row when the request is accepted.
        inviteMessage.setFrom(userInfo.getUsername());
        inviteMessage.setUsername(userInfo.getUsername());
        inviteMessage.setNickname(userInfo.getNickname());
        inviteMessage.setBooid(userInfo.getBooid());
        inviteMessage.setAvatar(userInfo.getAvatar());
        inviteMessage.setReason(userInfo.getMsg());
        // msg_time keeps the server's time for the request, while time records when this device
        // built the message.
        inviteMessage.setMsg_time(userInfo.getTime());
        inviteMessage.setTime(System.currentTimeMillis());
        inviteMessage.setNewSchooleId(userInfo.getNewSchooleId());
        inviteMessage.setNewSchoolGrandYear(userInfo.getNewSchoolGrandYear());
        inviteMessage.setInMyContacts(userInfo.isInMyContacts());
        // Every converted request starts as ACCEPT; NewFriendsActivity changes it to ADDED after a
        // successful follow.
        inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
        return inviteMessage;
    }
}
