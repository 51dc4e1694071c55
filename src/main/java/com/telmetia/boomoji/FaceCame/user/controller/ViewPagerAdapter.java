/*
 * Pager adapter that shows one page per local user, each with a head image and a selection mark.
 * The constructor and refresh copy the given users into the adapter's own list. getView binds a
 * page from that list: it shows the mark for users flagged as selected and loads the head image
 * from the file path BundlePathManager gives for the user id, or a placeholder when no file
 * exists. A tap on a head image moves the single visible mark to the tapped page and reports that
 * page's position to the listener set through addChangeListener.
 */
package com.telmetia.boomoji.FaceCame.user.controller;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telmetia.boomoji.FaceCame.user.controller.salvage.RecyclingPagerAdapter;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.home.userjson.LocalUser.Localuser;
import com.telmetia.boomoji.manager.BundlePathManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends RecyclingPagerAdapter {
    /**
     * Static, so one listener is shared by every adapter instance, and the last addChangeListener
     * call on any instance wins.
     */
    private static IViewPagerAdapterChangedListener mIViewPagerAdapterChangedListener;
    /**
     * The selection mark currently shown; a tap hides it before showing the new one.
     */
    private View mselView;
    /**
     * Holds references copied from the caller's list, so later changes to that list appear only
     * after refresh.
     */
    List<Localuser> userlist = new ArrayList<Localuser>();
    BundlePathManager bundlePathManager = new BundlePathManager();
    private int mChildCount = 0;
    private Context mContext;
    public ViewPagerAdapter(List<Localuser> userlist,Context mContext) {
        this.mContext =mContext;
        this.userlist.addAll(userlist);
    }

    /**
     * Replaces the whole content, not a merge, then asks the pager to rebind its pages.
     */
    public void refresh(List<Localuser> userlist){
        this.userlist.clear();
        this.userlist.addAll(userlist);
        this.notifyDataSetChanged();
    }

    /**
     * Reuses the ViewHolder stored in the view's tag when a recycled page comes in, so
     * findViewById runs only for newly inflated pages.
     */
    public View getView(int position, View convertView, ViewGroup container) {


        ViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(BooMojiApplication.getAppContext()).inflate(R.layout.item_user_magager, null, true);
            holder.iv_sel = (ImageView) view.findViewById(R.id.iv_sel);
            holder.iv_head = (ImageView) view.findViewById(R.id.iv_head);
            view.setTag(holder);

        }  else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }




        // A recycled page may still show the mark from an earlier user, so it is reset before the
        // selection flag is checked.
        holder.iv_sel.setVisibility(View.INVISIBLE);

        if(userlist.get(position).isIssel()){
            holder.iv_sel.setVisibility(View.VISIBLE);
              // If several users are flagged, the last one bound becomes the tracked mark.
              mselView=  holder.iv_sel;
        }

        String userid = userlist.get(position).getUserid();
        String userHeadPath = bundlePathManager.getuserHeadPath(userid);
        File file = new File(userHeadPath);
        // The tag carries the position so the click handler can report it without a lookup.
        holder.iv_head.setTag(position);
        if (file.exists()) {
            holder.iv_head.setImageURI(Uri.parse(userHeadPath));

        } else {
            // The layout's placeholder, as a freshly inflated page shows it.
            holder.iv_head.setImageResource(R.mipmap.facecam_icon_avatar);
        }
        // With no listener set, the tap does nothing at all: the mark does not move.
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIViewPagerAdapterChangedListener!=null){
                    int tag = (int) v.getTag();
                    if (mselView != null) {
                        mselView.setVisibility(View.INVISIBLE);
                    }
                     // Relies on the head image sitting two levels below a view that also contains
                     // iv_sel, for example head inside a frame inside the page root.
                     mselView = (View) ((View) v.getParent()).getParent();
                    mselView =mselView.findViewById(R.id.iv_sel);
                    mselView.setVisibility(View.VISIBLE);

                    mIViewPagerAdapterChangedListener.onclick(tag);
                }

            }
        });
        return  view ;

    }

    class ViewHolder{
        private ImageView iv_head;
        private ImageView iv_sel;

    }



    public int getCount() {
        return userlist.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // While the counter is positive, each call uses up one count and reports POSITION_NONE,
        // which makes the pager drop and rebuild that page.
        if(mChildCount>0){
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
    public interface IViewPagerAdapterChangedListener {
        void onclick( int position);
    }
    public void addChangeListener(IViewPagerAdapterChangedListener iViewPagerAdapterChangedListener) {
         this.mIViewPagerAdapterChangedListener = iViewPagerAdapterChangedListener;
    }
}
