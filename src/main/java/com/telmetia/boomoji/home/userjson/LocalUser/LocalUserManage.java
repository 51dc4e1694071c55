/*
 * Keeps the app's local user accounts as an in-memory list of user ids, each with a selected flag,
 * and mirrors that list to a JSON string in PreferenceManager. One shared instance loads the list
 * when it is created. Every mutating method (setSel, insertUser, updateUser, deleteUser) changes
 * the list, moves the selection and then rewrites the whole stored string through saveUserList.
 * mLocaluser caches the selected entry so getcurrentUserId can answer without a scan. Two
 * static-style helpers also clear files from disk.
 */
package com.telmetia.boomoji.home.userjson.LocalUser;

import android.content.Context;

import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.fileutils.AbFileUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalUserManage {

    /**
     * Single shared instance, created lazily by newInstance and kept for the life of the process.
     */
    private static LocalUserManage localUserManage;

    private List<Localuser> userlist = new ArrayList<>();

    /**
     * Selected user; it is the same object as the selected list entry, so flag changes made
     * through either one are seen by both.
     */
    private Localuser mLocaluser;

    public Localuser getmLocaluser() {
        return mLocaluser;
    }

    /**
     * Id of the user being edited; it starts as an empty string and is only stored and returned
     * here.
     */
    private String mcurrentEditUser = "";

    private boolean isNewAdd = false;

    public boolean isNewAdd() {
        return isNewAdd;
    }

    public void setNewAdd(boolean newAdd) {
        isNewAdd = newAdd;
    }

    private LocalUserManage() {
        getUserList();
    }

    /**
     * The Context argument is not used; every call returns the same object.
     */
    public static LocalUserManage newInstance(Context context) {
        if (localUserManage == null) {
            localUserManage = new LocalUserManage();
        }
        return localUserManage;
    }

    public void getUserList() {
        // Replaced before parsing so that reloading never duplicates entries.
        userlist = new ArrayList<>();
        String userjsonlist = PreferenceManager.getInstance().getUserList();
        if (userjsonlist == null || "".equals(userjsonlist)) {
            return;
        }
        try {
            // Stored format is an array of objects with "userid" and "issel", as written by
            // saveUserList. A malformed entry ends the loop, and the entries parsed before it stay
            // in the list.
            JSONArray jsonArray = new JSONArray(userjsonlist);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Localuser localuser = new Localuser();
                localuser.setUserid(jsonObject.getString("userid"));
                localuser.setIssel(jsonObject.getBoolean("issel"));
                // If several entries are flagged, the last one read becomes mLocaluser.
                if (localuser.isIssel()) {
                    mLocaluser = localuser;
                }
                userlist.add(localuser);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<Localuser> getUserJsonList() {
        return userlist;
    }

    /**
     * Returns the first flagged index, or 0 when nothing is flagged or the list is empty.
     */
    public int getSelindex() {
        for (int j = 0; j < userlist.size(); j++) {
            if (userlist.get(j).isIssel()) {
                return j;
            }
        }
        return 0;
    }

    public void setSel(int select) {
        // Leaves exactly one flagged entry; for example, select 1 on three users gives false,
        // true, false. An out-of-range index clears every flag and leaves mLocaluser unchanged.
        for (int j = 0; j < userlist.size(); j++) {
            if (j == select) {
                userlist.get(j).setIssel(true);
                mLocaluser = userlist.get(j);
            } else {
                userlist.get(j).setIssel(false);
            }
        }
        saveUserList();
    }

    /**
     * Serialises the full list in its current order, so list position is what getAvatar and
     * getSelindex see after a reload.
     */
    public void saveUserList() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < userlist.size(); i++) {
            Localuser localuser = userlist.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userid", localuser.getUserid());
                jsonObject.put("issel", localuser.isIssel());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PreferenceManager.getInstance().setUserList(jsonArray.toString());
    }

    /**
     * insert the user at the head of the list and save the list
     */
    public void insertUser(Localuser user) {
        // A selected newcomer takes the selection from everyone else; an unselected one leaves the
        // current selection alone.
        if (user.isIssel()) {
            for (int i = 0; i < userlist.size(); i++) {
                userlist.get(i).setIssel(false);
            }
            mLocaluser = user;
        }
        userlist.add(0, user);
        saveUserList();
    }

    /**
     * update user
     */
    public void updateUser(Localuser user) {
        boolean selected = user.isIssel();
        String userId = user.getUserid();
        for (int i = 0; i < userlist.size(); i++) {
            if (user.isIssel()) {
                mLocaluser = user;
            }
            // Entries are matched by user id, and only the selected flag is copied from the
            // argument; any other entry is unselected when the argument is selected.
            if (userlist.get(i).getUserid().equals(userId)) {
                userlist.get(i).setIssel(selected);
                userlist.get(i).setUserid(userId);
            } else {
                if (user.isIssel()) {
                    userlist.get(i).setIssel(false);
                }
            }
        }
        saveUserList();
    }

    public void deleteUser(Localuser user) {
        for (int i = 0; i < userlist.size(); i++) {
            if (userlist.get(i).getUserid().equals(user.getUserid())) {
                // The passed object's flag decides this, not the stored entry's. The selection
                // moves to the next entry, or wraps to the first when the last entry is removed;
                // for example, deleting selected C from A, B, C selects A.
                if (user.isIssel()) {
                    if (userlist.size() == 1) {
                        mLocaluser = null;
                    } else if (userlist.size() - 1 == i) {
                        userlist.get(0).setIssel(true);
                        mLocaluser = userlist.get(0);
                    } else {
                        userlist.get(i + 1).setIssel(true);
                        mLocaluser = userlist.get(i + 1);
                    }
                }
                // Removed only after the neighbour index is chosen, because removal shifts later
                // entries down by one.
                userlist.remove(i);
                break;
            }
        }
        saveUserList();
    }

    public String getcurrentUserId() {
        if (mLocaluser != null) {
            return mLocaluser.getUserid();
        }
        return null;
    }

    /**
     * Empties the directory but keeps the directory itself; subdirectories go through AbFileUtil.
     */
    public void deleteOldInfo(String sdPath) {
        File file = new File(sdPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int j = 0; j < files.length; j++) {
                File f = files[j];
                if (f.isDirectory()) {
                    Logger.d("delete old version info: gddddddd" + f.getName());
                    AbFileUtil.deleteDirectory(f.getAbsolutePath());
                } else {
                    if (f.exists()) { // check if the files is exists
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * Recursive delete that also removes dir. A missing path or a plain file returns without doing
     * anything.
     */
    public static void deleteDirWihtFile(String dir) {
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return;
        }
        for (File file : dirFile.listFiles()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // recursive deletion
                deleteDirWihtFile(file.getAbsolutePath());
            }
        }
        // Runs last, because the directory only has no children once the loop has removed them.
        dirFile.delete();
    }

    /**
     * An index at or past the end of the list yields an empty string instead of a path.
     */
    public String getAvatar(int position) {
        String str = "";
        if (userlist.size() > position) {
            str = new BundlePathManager().getuserInfoPathNew(userlist.get(position).getUserid());
        }
        return str;
    }

    public void setcurrentEditUser(String currentEditUser) {
        mcurrentEditUser = currentEditUser;
    }

    public String getcurrentEditUser() {
        return mcurrentEditUser;
    }
}
