/*
 * Backs a friend-search screen: each action runs an AuthService API call on the io scheduler,
 * decrypts the response payload with KeyAes, parses the JSON into an InviteMessage, and hands the
 * result to the SearchContact.View on the Android main thread. Outgoing requests are serialised
 * with fastjson and AES-encoded before sending. A successful friendRequest triggers
 * refreshUserByName, and a successful relationShipFollow triggers runAcceptIm, which writes a
 * contact row and message updates through BoomDBManager before telling the view. Every
 * subscription is held in one CompositeDisposable that onStop clears, and server relationship
 * flags are reduced to an InviteMesageStatus for the UI.
 */
package com.telmetia.boomoji.Friends.search;

import android.content.ContentValues;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.search.data.FriendRequest;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.utils.fileutils.KeyAes;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Presenter half of the SearchContact contract; it owns the network and database work and only
 * calls view methods from main-thread callbacks.
 */
public class SearchPresenter
  extends SearchContact.Presenter
{
  // AES key shared with the server for request/response payloads
  private static final String AES_KEY = "YOUR_AES_KEY";

  /**
   * Receives every result and error; all view calls happen after observeOn(mainThread), so view
   * code never runs on the io thread.
   */
  private final SearchContact.View view;
  /**
   * Collects every subscription started here so that onStop can cancel in-flight requests in one
   * call.
   */
  private CompositeDisposable compositeDisposable;
  /**
   * Source of the Retrofit-style API returned by getAuthApi(); created once per presenter and
   * shared by all requests.
   */
  private AuthService friendService;

  public SearchPresenter(SearchContact.View view)
  {
    this.view = view;
    compositeDisposable = new CompositeDisposable();
    friendService = new AuthService();
  }

  /**
   * Looks up a user by phone number and always delivers a list of at most one InviteMessage: the
   * first element of the decrypted JSON array, or an empty list when the array is empty. An HTTP
   * error status is shown as "not found", while decode or parse failures go to showError.
   */
  @Override
  protected void getUserByPhone(String phoneNum)
  {

    compositeDisposable.add(friendService.getAuthApi().getUserByPhone(phoneNum).subscribeOn(Schedulers.io())//请求在新的线程中执行
      .map(new Function<RequestData, List<InviteMessage>>()
      {
        @Override
        public List<InviteMessage> apply(RequestData responseData) throws Exception
        {
          // The decrypted text must be a JSON array; if it is anything else, the JSONArray
          // constructor throws a JSONException, which lands in the error consumer and reaches
          // showError, not showUserNotFound.
          String result = KeyAes.decode(AES_KEY,  responseData.getData());
          Logger.d("解密后="+result);
          Log.e("getUserByPhone","getUserByPhone==="+result);
          JSONArray response = new JSONArray(result);

          List<InviteMessage> inviteMessages = new ArrayList<>();
          if (response.length()>0) {
            if (response.length() > 0) {
              // Only index 0 is read, so a response holding several matches still yields a single
              // result.
              JSONObject jsonObject = response.getJSONObject(0);
              InviteMessage inviteMessage = new InviteMessage();
              inviteMessage.setTime(System.currentTimeMillis());
              inviteMessage.setReason("");
              boolean inMyContacts = false;
              boolean beInContacts = false;
              // isNull is true both for a missing key and for an explicit JSON null, so every flag
              // here defaults to false unless the server sends a real value.
              if (!jsonObject.isNull("inMyContacts")) {
                inMyContacts = jsonObject.getBoolean("inMyContacts");
              }
              if (!jsonObject.isNull("beInContacts")) {
                beInContacts = jsonObject.getBoolean("beInContacts");
              }

              inviteMessage.setInMyContacts(inMyContacts);
              inviteMessage.setBeInContacts(beInContacts);
              if (!jsonObject.isNull("username")) {
                inviteMessage.setFrom(jsonObject.getString("username"));
                inviteMessage.setUsername(jsonObject.getString("username"));
              }
              if (!jsonObject.isNull("nickname")) {
                inviteMessage.setNickname(jsonObject.getString("nickname"));
              }
              if (!jsonObject.isNull("booid")) {
                inviteMessage.setBooid(jsonObject.getString("booid"));
              }
              if (!jsonObject.isNull("avatar")) {
                inviteMessage.setAvatar(jsonObject.getString("avatar"));
              }
              boolean isFollowed = false;
              if (!jsonObject.isNull("isFollowed")) {
                isFollowed = jsonObject.getBoolean("isFollowed");
              }
              boolean isFollower = false;
              if (!jsonObject.isNull("isFollower")) {
                isFollower = jsonObject.getBoolean("isFollower");
              }
              boolean isDeleted = false;
              if (!jsonObject.isNull("isDeleted")) {
                isDeleted = jsonObject.getBoolean("isDeleted");
              }
              boolean isBeDeleted = false;
              if (!jsonObject.isNull("isBeDeleted")) {
                isBeDeleted = jsonObject.getBoolean("isBeDeleted");
              }
              boolean isFriend = false;
              if (!jsonObject.isNull("isFriend")) {
                isFriend = jsonObject.getBoolean("isFriend");
              }
              // getJSONObject throws if "moji" is absent or not an object, which fails the whole
              // lookup through the error path.
              JSONObject moji = jsonObject.getJSONObject("moji");
              if (!moji.isNull("me_standard_url")) {
                String standard_url = moji.getString("me_standard_url");
                inviteMessage.getMoji().setMe_standard_url(standard_url);
              }
              if (!moji.isNull("avatar_3d_url")) {
                moji.getString("avatar_3d_url");
              }
              if (!moji.isNull("me_active_url")) {
                moji.getString("me_active_url");
              }
              if (!moji.isNull("me_bigstandard_url")) {
                moji.getString("me_bigstandard_url");
              }
              if (!moji.isNull("chat_standard_url")) {
                String chat_standard_url = moji.getString("chat_standard_url");
                inviteMessage.getMoji().setChat_standard_url(chat_standard_url);
              }
              if (!moji.isNull("icon")) {
                String icon = moji.getString("icon");
                inviteMessage.getMoji().setIcon(icon);
              }
              if (!moji.isNull("me_tumble_url")) {
                String me_tumble_url = moji.getString("me_tumble_url");
                inviteMessage.getMoji().setMe_tumble_url(me_tumble_url);
              }
              // Status precedence: isFriend wins (ADDED); otherwise isFollowed gives ADDED when
              // isBeDeleted is set and VERIFYING when it is not; otherwise isFollower gives READD
              // when isDeleted is set and ACCEPT when it is not; anything else is ADD. For
              // example, isFriend=false, isFollowed=false, isFollower=true, isDeleted=true gives
              // READD.
              if (isFriend) {
                inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADDED);
              } else if (isFollowed) {
                if (isBeDeleted) {
                  inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADDED);
                } else {
                  inviteMessage.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
                }
              } else if (isFollower) {
                if (isDeleted) {
                  inviteMessage.setStatus(InviteMessage.InviteMesageStatus.READD);
                } else {
                  inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
                }
              } else {
                inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADD);
              }
              inviteMessages.add(inviteMessage);
              return inviteMessages;
            }
          }
          // Collections.emptyList() is immutable, so the view must not try to add to the list it
          // receives for an empty result.
          return Collections.emptyList();
        }
      })
      .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
      .subscribe(new Consumer<List<InviteMessage>>() {
        @Override
        public void accept(List<InviteMessage> messageList) {


          view.showUserByPhoneResult(messageList);


        }
      }, new BooException() {
        @Override
        protected void handleException(Throwable throwable) {

          // HttpException covers non-success HTTP responses; other failures, such as a JSON or
          // decryption error, are treated as general errors.
          if (throwable instanceof HttpException)
          {
            view.showUserNotFound();
          }
          else
          {
            view.showError(throwable);
          }

        }
      }));
  }

  /**
   * Re-fetches a user by username and reports the result to showUsernameResult; unlike
   * getUserByName, every failure, HTTP status included, goes to showError. friendRequest calls
   * this after a successful request so that the displayed status is refreshed.
   */
  @Override
  protected void refreshUserByName(String userName)
  {
    compositeDisposable.add(friendService.getAuthApi().getUserByName(userName)
      .subscribeOn(Schedulers.io())//请求在新的线程中执行
      .map(new Function<RequestData, InviteMessage>()
      {
        @Override
        public InviteMessage apply(RequestData responseData) throws Exception
        {
          // getInviteMessage runs inside map on the io thread, so its database update also happens
          // off the main thread, before the view is called.
          return getInviteMessage(responseData.getData());
        }
      })
      .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
      .subscribe(new Consumer<InviteMessage>() {
        @Override
        public void accept(InviteMessage inviteMessages) {
          view.showUsernameResult(inviteMessages);


        }
      }, new BooException() {

        @Override
        protected void handleException(Throwable throwable) {
          view.showError(throwable);
        }
      }));
  }

  /**
   * Same request and parsing as refreshUserByName, but the result goes to
   * showUserByUserNameResult, and an HTTP error is reported as showUserNotFound.
   */
  @Override
  public void getUserByName(String userName)
  {

    compositeDisposable.add(friendService.getAuthApi().getUserByName(userName)
      .subscribeOn(Schedulers.io())//请求在新的线程中执行
      .map(new Function<RequestData, InviteMessage>()
      {
        @Override
        public InviteMessage apply(RequestData responseData) throws Exception
        {
          return getInviteMessage(responseData.getData());
        }
      })
      .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
      .subscribe(new Consumer<InviteMessage>() {
        @Override
        public void accept(InviteMessage inviteMessages) {
          view.showUserByUserNameResult(inviteMessages);


        }
      }, new BooException() {
        @Override
        protected void handleException(Throwable throwable) {

          // Separates an HTTP error response, shown as "user not found", from local failures such
          // as parsing, which are shown as generic errors.
          if (throwable instanceof HttpException)
          {
            view.showUserNotFound();
          }
          else
          {
            view.showError(throwable);
          }
        }
      }));
  }

  //getUserByUsername/getUserByName
  private InviteMessage getInviteMessage(String encryptData) throws JSONException
  {

    // The decrypted payload must be a single JSON object; a malformed payload throws
    // JSONException, which the caller's error consumer receives.
    String result = KeyAes.decode(AES_KEY, encryptData);
    Logger.d("解密后 get user by UserByUsername "+result);
    JSONObject response = new JSONObject(result);

    InviteMessage inviteMessage = new InviteMessage();
    String sex = "";
    if (!response.isNull("sex"))
    {
      sex = response.getString("sex");
    }
    String birthday = "";
    if (!response.isNull("birthday"))
    {
      birthday = response.getString("birthday");
    }
    String bio = "";
    if (!response.isNull("bio"))
    {
      bio = response.getString("bio");
    }
    String newSchoolName = "";
    if (!response.isNull("newSchoolName"))
    {
      newSchoolName = response.getString("newSchoolName");
    }
    String newSchooleId = "";
    if (!response.isNull("newSchooleId"))
    {
      newSchooleId = response.getString("newSchooleId");
    }
    // is_active is the inverse of the server's is_inactive and defaults to true when the key is
    // absent or null; for example, is_inactive=true gives is_active=false, which is later stored
    // as 0.
    boolean is_active = true;
    if (!response.isNull("is_inactive"))
    {
      is_active = !response.getBoolean("is_inactive");
    }

    boolean inMyContacts = false;
    if (!response.isNull("inMyContacts"))
    {
      inMyContacts = response.getBoolean("inMyContacts");

    }
    boolean beInContacts = false;
    if (!response.isNull("beInContacts"))
    {
      beInContacts = response.getBoolean("beInContacts");
    }
    String nickname = "";
    if (!response.isNull("nickname"))
    {
      nickname = response.getString("nickname");
    }
    String username = "";
    if (!response.isNull("username"))
    {
      username = response.getString("username");
    }
    String booid = "";
    if (!response.isNull("booid"))
    {
      booid = response.getString("booid");
    }
    String avatar = "";
    if (!response.isNull("avatar"))
    {
      avatar = response.getString("avatar");
    }
    if (!response.isNull("birthday"))
    {
      birthday = response.getString("birthday");
    }
    boolean isFollowed = false;
    if (!response.isNull("isFollowed"))
    {
      isFollowed = response.getBoolean("isFollowed");
    }
    boolean isFollower = false;
    if (!response.isNull("isFollower"))
    {
      isFollower = response.getBoolean("isFollower");
    }

    boolean isDeleted = false;
    if (!response.isNull("isDeleted"))
    {
      isDeleted = response.getBoolean("isDeleted");
    }
    boolean isBeDeleted = false;
    if (!response.isNull("isBeDeleted"))
    {
      isBeDeleted = response.getBoolean("isBeDeleted");
    }

    boolean isFriend = false;
    if (!response.isNull("isFriend"))
    {
      isFriend = response.getBoolean("isFriend");
    }
    // getString returns the text form of the moji value; here it is used only to test whether moji
    // is present and non-empty.
    String moji = "";
    if (!response.isNull("moji"))
    {
      moji = response.getString("moji");
    }
    String avatar_3d_url = "";
    String chat_standard_url = "";
    String icon = "";
    String me_active_url = "";
    String me_bigstandard_url = "";
    String me_standard_url = "";
    String me_tumble_url = "";
    // When moji is missing or empty, all seven URL fields stay "" and are still written to the
    // message below, so older values on the Moji object are overwritten with empty strings.
    if (moji != null && !moji.equals(""))
    {
      // The full response is parsed a second time to reach moji as a JSONObject; the string read
      // above cannot be used directly for field access.
      JSONObject moji_bject = new JSONObject(result).getJSONObject("moji");
      if (!moji_bject.isNull("me_standard_url"))
      {
        me_standard_url = moji_bject.getString("me_standard_url");
      }
      if (!moji_bject.isNull("avatar_3d_url"))
      {
        avatar_3d_url = moji_bject.getString("avatar_3d_url");
      }
      if (!moji_bject.isNull("me_active_url"))
      {
        me_active_url = moji_bject.getString("me_active_url");
      }
      if (!moji_bject.isNull("me_bigstandard_url"))
      {
        me_bigstandard_url = moji_bject.getString("me_bigstandard_url");
      }
      if (!moji_bject.isNull("chat_standard_url"))
      {
        chat_standard_url = moji_bject.getString("chat_standard_url");
      }
      if (!moji_bject.isNull("icon"))
      {
        icon = moji_bject.getString("icon");
      }
      if (!moji_bject.isNull("me_tumble_url"))
      {
        me_tumble_url = moji_bject.getString("me_tumble_url");
      }
    }
    inviteMessage.setFrom(username);
    inviteMessage.setIs_active(is_active);
    inviteMessage.setTime(System.currentTimeMillis());
    inviteMessage.setReason("");
    inviteMessage.setUsername(username);
    inviteMessage.setBooid(booid);
    inviteMessage.setBeInContacts(beInContacts);
    inviteMessage.setInMyContacts(inMyContacts);
    inviteMessage.setNickname(nickname);
    inviteMessage.setAvatar(avatar);
    inviteMessage.setSex(sex);
    inviteMessage.setBio(bio);
    inviteMessage.setBirthday(birthday);
    inviteMessage.setNew_school_name(newSchoolName);
    inviteMessage.setNewSchooleId(newSchooleId);
    inviteMessage.getMoji().setAvatar_3d_url(avatar_3d_url);
    inviteMessage.getMoji().setChat_standard_url(chat_standard_url);
    inviteMessage.getMoji().setIcon(icon);
    inviteMessage.getMoji().setMe_active_url(me_active_url);
    inviteMessage.getMoji().setMe_bigstandard_url(me_bigstandard_url);
    inviteMessage.getMoji().setMe_standard_url(me_standard_url);
    inviteMessage.getMoji().setMe_tumble_url(me_tumble_url);

    // Same precedence as the phone lookup (friend, then followed, then follower, then none),
    // except that here a followed user always maps to VERIFYING whatever isBeDeleted says.
    if (isFriend)
    {
      inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADDED);
    }
    else if (isFollowed)
    {
      inviteMessage.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
    }
    else if (isFollower)
    {
      if (isDeleted)
      {
        inviteMessage.setStatus(InviteMessage.InviteMesageStatus.READD);
      }
      else
      {
        inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
      }
    }
    else
    {
      inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADD);
    }


    // Writes the activity flag as 1 or 0 to the stored message rows for this username, so the
    // local list reflects accounts the server reports as inactive. This runs on the io thread
    // before the message is returned to the view.
    ContentValues values1 = new ContentValues();
    if(is_active){
      values1.put("is_active",1);
    }else{
      values1.put("is_active",0);
    }
    BoomDBManager.getInstance(BooMojiApplication.mContext).updateMessageUserName(username,values1);

    return inviteMessage;
  }

  /**
   * Sends a friend request for follow's username with follow's message text. On success the
   * response body is ignored and the user is fetched again through refreshUserByName, so the view
   * gets the status the server now reports.
   */
  @Override
  public void friendRequest(final Follow follow)
  {
    FriendRequest request = new FriendRequest();
    request.setRequestName(follow.getRequestName());
    request.setOtherusername(follow.getUsername());
    request.setMsg(follow.getMsg());
    // friendtype is always sent as an empty string from this path.
    request.setFriendtype("");
    // Request bodies are encrypted the same way responses are decrypted: the JSON text is
    // AES-encoded with the shared key and wrapped in RequestData.
    String reqStr = JSON.toJSONString(request);
    String encryptStr = KeyAes.encode(AES_KEY, reqStr);
    RequestData requestData = new RequestData();
    requestData.setData(encryptStr);
    compositeDisposable.add(friendService.getAuthApi().friendRequest(requestData).subscribeOn(Schedulers.io())//请求在新的线程中执行
      .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
      .subscribe(new Consumer<RequestData>() {
        @Override
        public void accept(RequestData responseData)
        {
          // follow is final so the callback can use the same username that was sent in the
          // request.
          refreshUserByName(follow.getUsername());

        }
      }, new BooException() {
        @Override
        protected void handleException(Throwable throwable) {
          view.showError(throwable);
        }
      }));

  }


  /**
   * Loads the locally stored EaseUser for each InviteMessage's booid and shows them in the same
   * order as the input list. The error consumer is a plain BooException with no override here, so
   * this presenter does not forward failures to the view.
   */
  @Override
  protected void getEasuerList(final List<InviteMessage> list)
  {
    // fromCallable postpones the database reads until subscription, so with subscribeOn(io) they
    // run on the io thread rather than on the caller's thread.
    compositeDisposable.add(Observable.fromCallable(new Callable<List<EaseUser>>() {
      @Override
      public List<EaseUser> call() throws Exception {
        List<EaseUser> list2 = new ArrayList<>();
        for (InviteMessage inviteMessage:list)
        {
          // One database lookup per message; a list of n messages costs n sequential reads, and
          // each result is added whatever getUserInfo returns.
          EaseUser easeUser = BoomDBManager.getInstance(BooMojiApplication.mContext).getUserInfo(inviteMessage.getBooid());
          list2.add(easeUser);
        }
        return list2;
      }
    })
      .subscribeOn(Schedulers.io())//请求在新的线程中执行
      .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
      .subscribe(new Consumer<List<EaseUser>>() {
        @Override
        public void accept(List<EaseUser> easeUserList)
        {
          view.showEasuerList(easeUserList);

        }
      }, new BooException()));
  }


  /**
   * Sends a follow request carrying only the message text and the other username. The String
   * response is not inspected, and success goes straight to runAcceptIm to fetch the user and
   * update local storage.
   */
  @Override
  protected void relationShipFollow(final Follow follow)
  {

    FriendRequest request = new FriendRequest();
    request.setMsg(follow.getMsg());
    request.setOtherusername(follow.getUsername());
    RequestData requestData = new RequestData();
    requestData.setData(KeyAes.encode(AES_KEY, JSON.toJSONString(request)));
    compositeDisposable.add(friendService.getAuthApi().relationShipFollow(requestData).subscribeOn(Schedulers.io())//请求在新的线程中执行
      .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
      .subscribe(new Consumer<String>() {
        @Override
        public void accept(String result)
        {
          runAcceptIm(follow, false);
        }
      }, new BooException() {

        @Override
        protected void handleException(Throwable throwable) {
          view.showError(throwable);
        }
      }));

  }

  /**
   * Fetches the user's profile by follow's booid, converts it with getInViteMessage, and in
   * doOnNext saves that user as a contact and marks the related message rows. Because doOnNext
   * runs before observeOn, the database writes finish on the io thread before
   * showRelationShipResult is called on the main thread.
   */
  protected void runAcceptIm(final Follow follow, final boolean b)
  {

    compositeDisposable.add(friendService.getAuthApi().getUriUserInfo(follow.getBooid())
      .subscribeOn(Schedulers.io())//请求在新的线程中执行
      .map(new Function<RequestData, InviteMessage>()
      {
        @Override
        public InviteMessage apply(RequestData requestData) throws Exception
        {
          // Decryption happens here, so getInViteMessage receives plain JSON text, unlike
          // getInviteMessage, which decrypts its own input.
          String result = KeyAes.decode(AES_KEY, requestData.getData());
          return getInViteMessage(result);
        }
      })
      .doOnNext(new Consumer<InviteMessage>() {
        @Override
        public void accept(InviteMessage user)throws Exception
        {
          LOGUtils.LOGE("Search ----  runAcceptIm --- accept ---   1 " );
          EaseUser accept = new EaseUser(user.getUsername());
          accept.setNickname(user.getNickname());
          accept.setBooid(user.getBooid());
          accept.setAvatar(user.getAvatar());

          accept.setUsername(user.getUsername());
          accept.setIs_new_friend(0);
          accept.setHaveMsg(0);
          String remark = user.getRemarkName();
          String username = user.getUsername();
          String nickname = user.getNickname();
          // Display name fallback chain: remarkName, then nickname, then username, then "". For
          // example, remark "" with nickname "n1" gives booname "n1"; remark, nickname and
          // username all empty gives "".
          if (remark == null || remark.equals(""))
          {
            if (nickname == null || nickname.equals(""))
            {
              if (username == null || username.equals(""))
              {
                remark = "";
              }
              else
              {
                remark = username;
              }
            }
            else
            {
              remark = nickname;
            }
          }

          accept.setBooname(remark);
          // remarkName keeps the raw server value (possibly ""), while booname holds the resolved
          // fallback name.
          accept.setRemarkName(user.getRemarkName());
          accept.setReMsgNumber(0);
          accept.setUserType(1);
          // The contact is saved already flagged as a friend with zero unread messages, because
          // this path only runs after the follow call succeeded.
          accept.setIsFriend(1);
          // Stored as a string of epoch milliseconds, not as a number.
          accept.setLast_msg_time("" + System.currentTimeMillis());
          accept.setInMyContacts(user.isInMyContacts());
          accept.setBeInContacts(user.isBeInContacts());

          accept.setSchoolId(user.getNewSchooleId());
          accept.setNewSchoolGrandYear(user.getNewSchoolGrandYear());
          accept.setSex(user.getSex());
          accept.setBirthday(user.getBirthday());
          accept.setSchoolName(user.getNew_school_name());
          accept.setSignature(user.getBio());
          // The contact row is saved before the message rows are updated, so when the view is
          // notified both writes are done.
          BoomDBManager.getInstance(BooMojiApplication.mContext).saveContact(accept);


          ContentValues values1 = new ContentValues();
          // Updates stored messages for the fetched user's booid with current contact flags, marks
          // them pushed and stamps delete_time with the current time.
          values1.put("inMyContacts", user.isInMyContacts() ? 1 : 0);
          values1.put("beInContacts", user.isBeInContacts() ? 1 : 0);
          values1.put("msg_time", "1000");
          values1.put("isPushed",1);
          values1.put("delete_time", System.currentTimeMillis());

          BoomDBManager.getInstance(BooMojiApplication.mContext).updateMessageBooid(user.getBooid(), values1);

          ContentValues values = new ContentValues();
          values.put("isPushed",1);
          // The status is stored as the enum ordinal (ADDED.ordinal()), so reordering
          // InviteMesageStatus would change what existing database rows mean.
          values.put("status", InviteMessage.InviteMesageStatus.ADDED.ordinal());
          values.put("msg_time", "1000");
          values.put("delete_time", System.currentTimeMillis());
          // This second update is keyed by follow's booid rather than the fetched user's, so rows
          // matching the original request are marked ADDED even if the two ids differ.
          BoomDBManager.getInstance(BooMojiApplication.mContext).updateMessageBooid(follow.getBooid(), values);

          LOGUtils.LOGE("Search ----  runAcceptIm --- accept ---   3 " );
        }
      })
      .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
      .subscribe(new Consumer<InviteMessage>() {
        @Override
        public void accept(InviteMessage inviteMessage)
        {
          LOGUtils.LOGE("Search ----  runAcceptIm --- accept ---   4 " );
          // The view gets the InviteMessage from getInViteMessage, whose status follows that
          // method's own rules and is not forced to ADDED.
          view.showRelationShipResult(inviteMessage);
        }
      }, new BooException()
      {

        @Override
        protected void handleException(Throwable throwable) {
          LOGUtils.LOGE("Search ----  runAcceptIm --- accept ---   5 " );
          view.showError(throwable);
        }
      }));
  }

  /**
   * Parses already-decrypted user JSON into an InviteMessage, copying each relationship flag onto
   * the message as well as deriving a status. Unlike getInviteMessage it does not read moji and
   * writes nothing to the database.
   */
  private InviteMessage getInViteMessage(String result) throws JSONException
  {
    JSONObject response = new JSONObject(result);

    String sex = "";
    if (!response.isNull("sex"))
    {
      sex = response.getString("sex");
    }
    String birthday = "";
    if (!response.isNull("birthday"))
    {
      birthday = response.getString("birthday");
    }
    String bio = "";
    if (!response.isNull("bio"))
    {
      bio = response.getString("bio");
    }
    String newSchoolName = "";
    if (!response.isNull("newSchoolName"))
    {
      newSchoolName = response.getString("newSchoolName");
    }
    String newSchooleId = "";
    if (!response.isNull("newSchooleId"))
    {
      newSchooleId = response.getString("newSchooleId");
    }
    String username = "";
    if (!response.isNull("username")) {
      username = response.getString("username");
    }

    String imid = "";
    if (!response.isNull("imid")) {
      imid = response.getString("imid");
    }
    String booid = "";
    if (!response.isNull("booid")) {
      booid = response.getString("booid");
    }
    String avatar = "";
    if (!response.isNull("avatar")) {
      avatar = response.getString("avatar");
    }
    boolean isFollowed = false;
    if (!response.isNull("isFollowed")) {
      isFollowed = response.getBoolean("isFollowed");
    }
    boolean isFollower = false;
    if (!response.isNull("isFollower")) {
      isFollower = response.getBoolean("isFollower");
    }
    boolean isDeleted = false;
    if (!response.isNull("isDeleted")) {
      isDeleted = response.getBoolean("isDeleted");
    }
    boolean isBeDeleted = false;
    if (!response.isNull("isBeDeleted")) {
      isBeDeleted = response.getBoolean("isBeDeleted");
    }
    boolean isFriend = false;
    if (!response.isNull("isFriend")) {
      isFriend = response.getBoolean("isFriend");
    }
    String nickname = "";
    if (!response.isNull("nickname")) {
      nickname = response.getString("nickname");
    }
    boolean inMyContacts = false;
    if (!response.isNull("inMyContacts")) {
      inMyContacts = response.getBoolean("inMyContacts");
    }
    boolean beInContacts = false;
    if (!response.isNull("beInContacts")) {
      beInContacts = response.getBoolean("beInContacts");
    }
    String birthyear = "";
    if (!response.isNull("birthyear")) {
      birthyear = response.getString("birthyear");
    }
    String remarkName = "";
    if (!response.isNull("remarkName")) {
      remarkName = response.getString("remarkName");
    }
    InviteMessage inviteMessage = new InviteMessage();
    inviteMessage.setBeInContacts(beInContacts);
    inviteMessage.setInMyContacts(inMyContacts);
    inviteMessage.setFollowed(isFollowed);
    inviteMessage.setUsername(username);
    inviteMessage.setBooid(booid);
    inviteMessage.setAvatar(avatar);
    inviteMessage.setNickname(nickname);
    inviteMessage.setFollower(isFollower);
    inviteMessage.setDeleted(isDeleted);
    inviteMessage.setBeDeleted(isBeDeleted);
    inviteMessage.setRemarkName(remarkName);
    inviteMessage.setFriend(isFriend);
    inviteMessage.setInMyContacts(inMyContacts);
    inviteMessage.setBeInContacts(beInContacts);
    inviteMessage.setSex(sex);
    inviteMessage.setBio(bio);
    inviteMessage.setBirthday(birthday);
    inviteMessage.setNew_school_name(newSchoolName);
    inviteMessage.setNewSchooleId(newSchooleId);
    // Here inMyContacts decides ADDED ahead of any follow flag; then isFollowed gives VERIFYING,
    // isFollower gives ACCEPT, else ADD. isFriend and isDeleted are stored on the message but do
    // not affect this status.
    if (inMyContacts) {
      inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADDED);
    } else if (isFollowed) {
      inviteMessage.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
    } else if (isFollower) {
      inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
    } else {
      inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADD);
    }
    return inviteMessage;
  }


  /**
   * clear() disposes every pending request so that no callback reaches the view after it stops;
   * the CompositeDisposable stays usable, so later calls on this presenter can still add new
   * subscriptions.
   */
  public void onStop() {
    compositeDisposable.clear();
  }
}
