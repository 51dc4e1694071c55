/*
 * Drives SearchPresenter against the live account API with freshly registered users and reads its
 * answers through a View stub. Every View callback stores its argument in one shared field. await
 * pumps the main looper until that field is set, then returns it and clears it, so each presenter
 * call must be followed by exactly one await before the next call. signUpAs both creates an
 * account and replaces the stored access token, and that token decides whose requests the later
 * presenter and API calls make.
 */
package com.telmetia.boomoji.Friends.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest {

    /**
     * The last answer the presenter gave through the view; null means no answer yet. Only await
     * reads and resets it.
     */
    private Object result;

    private final SearchContact.View view = new SearchContact.View() {
        public void showUserByPhoneResult(List<InviteMessage> list) { result = list; }
        // This callback has no argument, so the fixed string "not found" is stored instead; the
        // search test compares against that exact string.
        public void showUserNotFound() { result = "not found"; }
        public void showError(Throwable throwable) { result = throwable; }
        public void showUsernameResult(InviteMessage m) { result = m; }
        public void showUserByUserNameResult(InviteMessage m) { result = m; }
        public void showEasuerList(List<EaseUser> list) { result = list; }
        public void showRelationShipResult(InviteMessage m) { result = m; }
    };

    /** Registers an account on the server and signs this app in as it; gives the account. */
    private static JSONObject signUpAs(String username) {
        JSONObject req = new JSONObject();
        req.put("username", username);
        req.put("password", "secret123");
        RequestData data = new RequestData();
        // The request JSON is encoded with KeyAes before sending, and the reply's "data" field is
        // decoded with the same key two lines down.
        data.setData(KeyAes.encode("YOUR_AES_KEY", req.toJSONString()));
        // blockingFirst makes the sign-up synchronous, so the account exists before the method
        // returns.
        String answer = new UserService().getUserApi().signUp(data).blockingFirst();
        JSONObject account = JSON.parseObject(KeyAes.decode("YOUR_AES_KEY", JSON.parseObject(answer).getString("data")));
        // Because the token is replaced here, the account signed up last is the one later calls
        // act as.
        PreferenceManager.getInstance().setAccessToken(account.getString("access_token"));
        return account;
    }

    private Object await() throws InterruptedException {
        // Polls up to 200 times with 25 ms sleeps, about 5 s. Each pass idles the main looper so
        // callbacks posted there run. If no answer comes, await returns null and the caller's cast
        // or assertion fails.
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Object r = result;
        // Cleared so the next await waits for a fresh answer instead of returning this one again.
        result = null;
        return r;
    }

    @Test
    public void friendRequestShowsUpForTheOtherAndAcceptingMakesFriends() throws Exception {
        // A name is one letter plus the first 8 characters of a random UUID in upper case, which
        // gives a new account on every run.
        String a = "A" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        String b = "B" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        // B signs up before A, so A's token is the active one when A sends the request below.
        JSONObject accountB = signUpAs(b);
        JSONObject accountA = signUpAs(a);
        SearchPresenter presenter = new SearchPresenter(view);

        Follow follow = new Follow();
        follow.setUsername(b);
        follow.setRequestName(a);
        follow.setMsg("hi");
        presenter.friendRequest(follow);
        assertEquals(InviteMessage.InviteMesageStatus.VERIFYING, ((InviteMessage) await()).getStatus());

        // Switching to B's token makes the relationships fetch and the following lookup happen as
        // B.
        PreferenceManager.getInstance().setAccessToken(accountB.getString("access_token"));
        String requests = new AuthService().getAuthApi().getRelationships().blockingFirst().getData();
        assertEquals(a, JSON.parseArray(requests).getJSONObject(0).getString("username"));
        presenter.getUserByName(a);
        // Seen from B's side, the pending request from A reports ACCEPT.
        assertEquals(InviteMessage.InviteMesageStatus.ACCEPT, ((InviteMessage) await()).getStatus());

        Follow accept = new Follow();
        accept.setUsername(a);
        accept.setBooid(accountA.getString("booid"));
        // relationShipFollow answers with the followed user, so only the username is checked.
        presenter.relationShipFollow(accept);
        assertEquals(a, ((InviteMessage) await()).getUsername());
        presenter.getUserByName(a);
        assertEquals(InviteMessage.InviteMesageStatus.ADDED, ((InviteMessage) await()).getStatus());
    }

    @Test
    public void searchByNameFindsTheAccountOrReportsNotFound() throws Exception {
        String c = "C" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        signUpAs(c);
        SearchPresenter presenter = new SearchPresenter(view);
        // The account was registered in upper case and is looked up in lower case, yet the same
        // username comes back.
        presenter.getUserByName(c.toLowerCase());
        assertEquals(c, ((InviteMessage) await()).getUsername());
        presenter.getUserByName("NOBODY" + c);
        assertEquals("not found", await());
    }
}
