/*
 * Fetches a user's profile by name from UserService and decrypts and parses it on an IO thread. It
 * writes the parsed fields into the local contact database, then passes an EaseUser built from
 * them to the view on the main thread. getBoomojiUserName wires the request, the mapping step and
 * the subscription, while handleProfileData does the parsing, the database lookup and the update.
 * isAddRequest passes through unchanged to view.refreshUI.
 */
package com.telmetia.boomoji.greeting.play;

import android.content.ContentValues;

import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.StringUtils;
import com.telmetia.boomoji.utils.fileutils.KeyAes;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class GreetingPlayPresenter extends GreetingPlayContract.Presenter {
    private final GreetingPlayContract.View view;
    /**
     * Collects the subscription created by each getBoomojiUserName call so they can be disposed
     * together.
     */
    private CompositeDisposable compositeDisposable;
    private AuthService friendService;

    public GreetingPlayPresenter(GreetingPlayContract.View view) {
        this.view = view;
        this.compositeDisposable = new CompositeDisposable();
        this.friendService = new AuthService();
    }

    @Override
    protected void getBoomojiUserName(String user_name, boolean isAddRequest) {
        UserService userService = new UserService();
        // subscribeOn(io) runs the request and the map step, including all database work in
        // handleProfileData, off the main thread. observeOn moves only the result delivery to the
        // main thread.
        compositeDisposable.add(userService.getUserApi().getUserByName( user_name )
                .subscribeOn(Schedulers.io())
                .map(new Function<RequestData, EaseUser>() {
                    @Override
                    public EaseUser apply(@NonNull RequestData requestData) throws Exception {
                        // The response payload is decrypted into a JSON string before parsing. Any
                        // exception here or in handleProfileData, such as JSONException, goes to
                        // the BooException handler, and refreshUI is not called.
                        String data = KeyAes.decode("YOUR_AES_KEY", requestData.getData());
                        Logger.d("ProfileShowfetchUserInfo data= " + data);
                        return handleProfileData(data, user_name);                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EaseUser>() {
                    @Override
                    public void accept(@NonNull EaseUser easeUser) throws Exception {
                        view.refreshUI( isAddRequest,easeUser);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                    }
                }));
    }

    /**
     * Parses the decrypted profile JSON, merges it into the contact row for its booid, and returns
     * an EaseUser with the same values. Each top-level field falls back to "", false or 0 when its
     * key is absent or JSON null. The nested moji and bj_streaks objects are read only when their
     * string form is non-empty.
     */
    private EaseUser handleProfileData(String data, String user_name) throws JSONException {

        boolean beInContacts = false;
        boolean inMyContacts = false;
        String nickname = "";
        String remarkName = "";
        String booId = "";
        String avatar = "";
        String sex = "";
        String birthday = "";
        String bio = "";
        String newSchoolName = "";
        String bj_streaks = "";
        String moji = "";
        String me_standard_url = "";
        String avatar_3d_url = "";
        String me_bigstandard_url = "";
        String me_active_url = "";
        String chat_standard_url = "";
        String me_tumble_url = "";
        String icon = "";

        int is_boomoji_friend_home = 0;
        int is_boomoji_friend_greeting = 0;

        JSONObject jsonObject = new JSONObject(data);
        // isNull is true both for a missing key and for an explicit JSON null. getBoolean still
        // throws JSONException for a value it cannot read as a boolean.
        if (!jsonObject.isNull("inMyContacts")) {
            inMyContacts = jsonObject.getBoolean("inMyContacts");
        }
        if (!jsonObject.isNull("beInContacts")) {
            beInContacts = jsonObject.getBoolean("beInContacts");
        }
        if (!jsonObject.isNull("nickname")) {
            nickname = jsonObject.getString("nickname");
        }
        if (!jsonObject.isNull("remarkName")) {
            remarkName = jsonObject.getString("remarkName");
        }
        if (!jsonObject.isNull("booid")) {
            booId = jsonObject.getString("booid");
        }

        if (!jsonObject.isNull("avatar")) {
            avatar = jsonObject.getString("avatar");
        }
        if (!jsonObject.isNull("sex")) {
            sex = jsonObject.getString("sex");
        }
        if (!jsonObject.isNull("birthday")) {
            birthday = jsonObject.getString("birthday");
        }
        if (!jsonObject.isNull("bio")) {
            bio = jsonObject.getString("bio");
        }
        if (!jsonObject.isNull("newSchoolName")) {
            newSchoolName = jsonObject.getString("newSchoolName");
        }
        if (!jsonObject.isNull("bj_streaks")) {
            bj_streaks = jsonObject.getString("bj_streaks");
        }
        if (!jsonObject.isNull("moji")) {
            moji = jsonObject.getString("moji");
        }

        ContentValues contactValues = new ContentValues();
        contactValues.put("beInContacts", beInContacts);
        contactValues.put("inMyContacts", inMyContacts);
        contactValues.put("nickname", nickname);
        contactValues.put("avatar", avatar);
        contactValues.put("sex", sex);
        contactValues.put("bio", bio);
        contactValues.put("birthday", birthday);
        // userType 1 is put only when no local row exists for this booid, so an existing row keeps
        // its type.
        if (BoomDBManager.getInstance(BooMojiApplication.getAppContext()).getUserInfo(booId) == null) {
            contactValues.put("userType", 1);
        }
        contactValues.put("newSchoolName", newSchoolName);
        // Picks the display name in order: remarkName, then nickname, then user_name, then "". For
        // example, an empty remarkName with nickname "lily" gives "lily".
        String nicknameLetter = remarkName;
        if (nicknameLetter == null || nicknameLetter.equals("")) {
            nicknameLetter = nickname;
            if (nicknameLetter == null || nicknameLetter.equals("")) {
                nicknameLetter = user_name;
                if (nicknameLetter == null || nicknameLetter.equals("")) {
                    nicknameLetter = "";
                }
            }
        }
        String firstName = "";
        // The initial is the name's uppercased first character, kept when StringUtils.check
        // accepts it. Otherwise a Chinese character is replaced by its pinyin head character,
        // uppercased, and anything else by "#". An empty name also gives "#".
        if (nicknameLetter != null && !nicknameLetter.equals("")) {
            firstName += nicknameLetter.toUpperCase().charAt(0);
            if (!StringUtils.check(firstName)) {
                if (StringUtils.isChineseChar(firstName)) {
                    firstName = StringUtils.getPinYinHeadChar(nicknameLetter).toUpperCase().charAt(0) + "";
                } else {
                    firstName = "#";
                }
            }
        } else {
            firstName = "#";
        }
        contactValues.put("my_booname", nicknameLetter);
        contactValues.put("initialLetter", firstName);
        // getString returned the moji object's JSON text, so this only tests presence; the object
        // is re-read from a fresh parse of data. If moji is non-empty but not an object,
        // getJSONObject throws JSONException and the whole request fails before any database
        // write.
        if (moji != null && !moji.equals("")) {
            jsonObject = new JSONObject(data);
            JSONObject mojiObject = jsonObject.getJSONObject("moji");
            if (!mojiObject.isNull("me_standard_url")) {
                me_standard_url = mojiObject.getString("me_standard_url");
            }
            if (!mojiObject.isNull("avatar_3d_url")) {
                avatar_3d_url = mojiObject.getString("avatar_3d_url");
            }
            if (!mojiObject.isNull("me_active_url")) {
                me_active_url = mojiObject.getString("me_active_url");
            }
            if (!mojiObject.isNull("me_bigstandard_url")) {
                me_bigstandard_url = mojiObject.getString("me_bigstandard_url");
            }
            if (!mojiObject.isNull("chat_standard_url")) {
                chat_standard_url = mojiObject.getString("chat_standard_url");
            }
            if (!mojiObject.isNull("icon")) {
                icon = mojiObject.getString("icon");
            }
            if (!mojiObject.isNull("me_tumble_url")) {
                me_tumble_url = mojiObject.getString("me_tumble_url");
            }

            // The URL columns are written only when moji is present, so otherwise the row keeps
            // its stored values while the EaseUser still gets "".
            contactValues.put("avatar_3d_url", avatar_3d_url);
            contactValues.put("chat_standard_url", chat_standard_url);
            contactValues.put("icon", icon);
            contactValues.put("me_active_url", me_active_url);
            contactValues.put("me_bigstandard_url", me_bigstandard_url);
            contactValues.put("me_standard_url", me_standard_url);
            contactValues.put("me_tumble_url", me_tumble_url);
        }
        // Same presence test as for moji. getInt throws JSONException when home or greeting is not
        // a number.
        if (bj_streaks != null && !bj_streaks.equals("")) {
            jsonObject = new JSONObject(data);
            JSONObject bj_streaksObject = jsonObject.getJSONObject("bj_streaks");
            if (!bj_streaksObject.isNull("home")) {
                is_boomoji_friend_home = bj_streaksObject.getInt("home");
            }
            if (!bj_streaksObject.isNull("greeting")) {
                is_boomoji_friend_greeting = bj_streaksObject.getInt("greeting");
            }

            contactValues.put("is_boomoji_friend_home", is_boomoji_friend_home);
            contactValues.put("is_boomoji_friend_greeting", is_boomoji_friend_greeting);
        }
        // The contact row is updated on the IO thread, keyed by the parsed booid, before the
        // result reaches the view.
        BoomDBManager.getInstance(BooMojiApplication.getAppContext()).updateContactBooid(booId, contactValues);
        // The EaseUser is built from user_name, not from the chosen display name, and keeps the
        // raw remarkName.
        EaseUser easeUser = new EaseUser(user_name);
        easeUser.setBooid(booId);
        easeUser.setAvatar(avatar);
        easeUser.setNickname(nickname);
        easeUser.setRemarkName(remarkName);
        easeUser.setUsername(user_name);
        easeUser.setBeInContacts(beInContacts);
        easeUser.setInMyContacts(inMyContacts);
        easeUser.setSex(sex);
        easeUser.setSignature(bio);
        easeUser.setBirthday(birthday);
        easeUser.setSchoolName(newSchoolName);
        easeUser.getMoji().setAvatar_3d_url(avatar_3d_url);
        easeUser.getMoji().setChat_standard_url(chat_standard_url);
        easeUser.getMoji().setIcon(icon);
        easeUser.getMoji().setMe_active_url(me_active_url);
        easeUser.getMoji().setMe_bigstandard_url(me_bigstandard_url);
        easeUser.getMoji().setMe_standard_url(me_standard_url);
        easeUser.getMoji().setMe_tumble_url(me_tumble_url);

        // Both streak values stay 0 when bj_streaks or its keys are absent.
        easeUser.getBjStreaksBean().setGreeting(is_boomoji_friend_greeting);
        easeUser.getBjStreaksBean().setHome(is_boomoji_friend_home);
        return easeUser;
    }
}
