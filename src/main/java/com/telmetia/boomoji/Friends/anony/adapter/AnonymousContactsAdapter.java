/*
 * Backs a RecyclerView in which position 0 is a header, position 1 is a panel holding a nested
 * list of crush entries, and every later position is a contact taken from list at that same index.
 * Callers change the shared fields (list, contactList, items, contactsInfo, bigNum, anonyType and
 * the selection) through setters, and each setter ends with a notify call, so onBindViewHolder
 * redraws from those fields. Tapping a contact does not change the selection itself. It posts a
 * ContactAddEvent or an AnonymousLoveEvent on EventBus. setSelectedLocalContact toggles entries in
 * mSearchContactsList and redraws the rows.
 */
package com.telmetia.boomoji.Friends.anony.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.anony.AnonymousLoveEvent;
import com.telmetia.boomoji.Friends.anony.ContactAddEvent;
import com.telmetia.boomoji.Friends.anony.bean.ContactsInfo;
import com.telmetia.boomoji.Friends.anony.event.RemoveSearchEvent;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

public class AnonymousContactsAdapter extends RecyclerView.Adapter {

    /**
     * These are view-type codes. getItemViewType returns TYPE_HEAD for position 0, TYPE_CRUSH for
     * position HEAD_COUNT (1) and TYPE_FOOTER for every later position.
     */
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CRUSH = 2;
    private static final int TYPE_FOOTER = 3;
    private static final int HEAD_COUNT = 1;
    private static final int FOOT_COUNT = 1;

    /**
     * Holds the entries of the nested list in the crush panel. setAnony replaces it, and it is
     * handed to mMultiTypeAdapter on every bind of row 1.
     */
    private Items items;
    /**
     * A single MultiTypeAdapter is reused across binds of the panel. The constructor registers
     * AnonymousItemBinder with it for AnonymousFriendtem entries.
     */
    private MultiTypeAdapter mMultiTypeAdapter = null;

    //通讯录好友列表
    private List<LocalContactsInfo> list = new ArrayList<>();
    /**
     * Only the size of this list is read: when anonyType is 1 and the list is empty, the panel
     * shows its empty text.
     */
    private List<LocalContactsInfo> contactList = new ArrayList<>();

    //选中的好友列表
    private List<LocalContactsInfo> mSearchContactsList = new ArrayList<>();

    /**
     * Starts as an empty object so the header and panel can bind before setAnonyLike runs.
     * getBeLike picks the header text and getTotal fills the crush-sent line.
     */
    private ContactsInfo contactsInfo = new ContactsInfo();
    private String phoneNumber;
    private Context context;
    /**
     * This is the selection limit. While mSearchContactsList holds fewer than bigNum entries, any
     * tap on a contact posts ContactAddEvent. It is set from getLeft in setAnonyLike or directly
     * by setAnonyLeft.
     */
    private int bigNum = 0;
    /**
     * With 0 the header image is shown and the nested list is invisible. With 1 the image is
     * hidden and the nested list is shown.
     */
    private int anonyType = 0; //默认显示默认头部

    public AnonymousContactsAdapter(Context context) {
        this.context = context;
        items = new Items();
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(AnonymousFriendtem.class, new AnonymousItemBinder());
    }

    /**
     * Appends to list and reports only the new range. For example, with 10 entries and 5 added,
     * rangeStart is 10 and the count is 5. Row 0 is also refreshed so the header redraws.
     */
    public void addData(List<LocalContactsInfo> contactsInfoArrayList) {
        int rangeStart = list.size();
        list.addAll(contactsInfoArrayList);
        int rangeEnd = list.size();
        LOGUtils.LOGE("...showInvite....load data   ---- rangeStart：  " + rangeStart + "     rangeEnd  ： " + rangeEnd);
        notifyItemChanged(0);
        notifyItemRangeInserted(
                rangeStart,
                rangeEnd - rangeStart
        );

    }

    /**
     * Stores the caller's list object itself, so later calls to addData or clearData change that
     * caller's list.
     */
    public void setData(List<LocalContactsInfo> contactsInfoArrayList) {
        this.list = contactsInfoArrayList;
        notifyDataSetChanged();
    }


    public void setContact(List<LocalContactsInfo> contactList) {
        this.contactList = contactList;
        notifyDataSetChanged();
    }


    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public void clearSearchData() {
        mSearchContactsList.clear();
        notifyDataSetChanged();
    }

    /**
     * Takes the limit from getLeft and redraws everything, because both the header text and the
     * panel depend on contactsInfo.
     */
    public void setAnonyLike(ContactsInfo contactsInfo) {
        this.contactsInfo = contactsInfo;
        bigNum = contactsInfo.getLeft();
        notifyDataSetChanged();
    }
    /**
     * Only row 1 is refreshed, because that is the only row that binds items.
     */
    public void setAnony(Items items){
        this.items = items;
        notifyItemChanged(1);
    }

    public void setAnonyLeft(int bigNum) {
        this.bigNum = bigNum;
        notifyDataSetChanged();
    }

    /**
     * Row 1 is redrawn so the nested list and empty text pick up the new type.
     */
    public void setAnonyType(int anonyType) {
        this.anonyType = anonyType;
        notifyItemChanged(1);
    }

    /**
     * Positions 0 and 1 count toward this size even though they render as the header and the
     * panel.
     */
    public int getContentSize() {
        return list.size();
    }


    /**
     * The type depends only on position, never on the data: 0 gives the header, 1 gives the crush
     * panel, and anything else gives a contact row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == HEAD_COUNT) {
            return TYPE_CRUSH;
        } else {
            return TYPE_FOOTER;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout against parent without attaching it. The holder
        // constructor then binds the views through ButterKnife.
        if (viewType == TYPE_HEAD) {
            View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.fragment_anonymous_layout, parent, false);
            ViewGroup.LayoutParams lp = itemLayoutView.getLayoutParams();
            itemLayoutView.setLayoutParams(lp);
            return new HeadHolder(itemLayoutView);
        } else if (viewType == TYPE_CRUSH) {
            View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.fragment_anonymous_tab, parent, false);
            ViewGroup.LayoutParams lp = itemLayoutView.getLayoutParams();
            itemLayoutView.setLayoutParams(lp);
            return new CrushHolder(itemLayoutView);
        } else {
            View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.item_anony_love, parent, false);
            ViewGroup.LayoutParams lp = itemLayoutView.getLayoutParams();
            itemLayoutView.setLayoutParams(lp);
            return new InviteHolder(itemLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeadHolder){
            HeadHolder headHolder = (HeadHolder) holder;
            // When anonyType is neither 0 nor 1, the recycled header keeps its last image
            // visibility.
            if(anonyType == 0 ){
                headHolder.image_anony_friend.setVisibility(View.VISIBLE);
                loadingFriend(headHolder.image_anony_friend, BooMojiApplication.getAppContext());
            }else if(anonyType == 1){
                headHolder.image_anony_friend.setVisibility(View.GONE);
            }

            //头部文本显示
            if (contactsInfo.getBeLike() > 1) {
                String title = BooMojiApplication.getAppContext().getResources().getString(R.string.s_var_crush_u_title);
                String content = BooMojiApplication.getAppContext().getResources().getString(R.string.s_var_crush_u_content);
                headHolder.textAnonyTitle.setText(String.format(title, "" + contactsInfo.getBeLike()));
                headHolder.textReceiveTitle.setText(String.format(content, "" + contactsInfo.getBeLike()));

            } else if (contactsInfo.getBeLike() == 1) {
                String title = BooMojiApplication.getAppContext().getResources().getString(R.string.s_var_crush_u_title_1);
                String content = BooMojiApplication.getAppContext().getResources().getString(R.string.s_var_crush_u_content_1);

                headHolder.textAnonyTitle.setText(title);
                headHolder.textReceiveTitle.setText(content);
            } else if (contactsInfo.getBeLike() == 0) {
                headHolder.textAnonyTitle.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_choose_frd_crush_title));
                headHolder.textReceiveTitle.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_select_crush_content));
            }
        }else if(holder instanceof  CrushHolder){
            CrushHolder crushHolder = (CrushHolder) holder;

            // With type 0 the nested list keeps its layout space but is invisible. With type 1 it
            // is shown, and the empty text appears only when contactList has no entries.
            if(anonyType == 0 ){
                crushHolder.recyclerView.setVisibility(View.INVISIBLE);
            }else if(anonyType == 1){
                crushHolder.recyclerView.setVisibility(View.VISIBLE);
                if(contactList.size() == 0){
                    crushHolder.text_crushe_empty.setVisibility(View.VISIBLE);
                }else{
                    crushHolder.text_crushe_empty.setVisibility(View.GONE);
                }
            }

            // textCrushe is hidden when nothing is liked. A non-empty items list shows it again
            // below with the getTotal count, so items takes priority when both apply.
            if (contactsInfo.getBeLike() == 0) {
                crushHolder.textCrushe.setVisibility(View.GONE);
            }

            if(items.size() > 0){
                String title = BooMojiApplication.getAppContext().getResources().getString(R.string.s_var_crush_sent);
                crushHolder.textCrushe.setText(String.format(title,""+ contactsInfo.getTotal()));
                crushHolder.textCrushe.setVisibility(View.VISIBLE);
            }

            LOGUtils.LOGE("position===items"+items.size());
            // Each bind attaches a new LinearLayoutManager and the shared adapter, so items passed
            // to setAnony appear once row 1 is rebound.
            mMultiTypeAdapter.setItems(items);
            LinearLayoutManager manager = new LinearLayoutManager(BooMojiApplication.getAppContext());
            manager.setOrientation(RecyclerView.VERTICAL);
            crushHolder.recyclerView.setLayoutManager(manager);
            crushHolder.recyclerView.setAdapter(mMultiTypeAdapter);
        }else if(holder instanceof  InviteHolder){
            final InviteHolder heartHolder = (InviteHolder) holder;
            // Contact rows index list by adapter position, so position N shows list entry N.
            final LocalContactsInfo info = list.get(position);
            if (position > 0) {
                LOGUtils.LOGE("position===" + position);
                LOGUtils.LOGE("position===list===" + list.size());
                // A letter heading appears only on the first row whose letter matches this row's
                // first character, as found by the top-down scan in getPositionForSection. For
                // example, if rows 5 and 6 both fall under "B", only row 5 gets the heading.
                int section = getSectionForPosition(position);
                if (list != null && list.size() > 1) {
                    if (position == getPositionForSection(section)) {
                        heartHolder.tvAnonyLove.setVisibility(View.VISIBLE);
                        heartHolder.tvAnonyLove.setText(list.get(position).getStr_letter());
                    } else {
                        heartHolder.tvAnonyLove.setVisibility(View.GONE);
                    }
                    heartHolder.tvContactsName.setText(list.get(position).getStr_contact_name());
                    phoneNumber = list.get(position - 1).getStr_phone_number();
                }
            }
            // view_contacts is visible only on the last position, list.size() - 1.
            if (position == list.size() - 1) {
                heartHolder.view_contacts.setVisibility(View.VISIBLE);
            } else {
                heartHolder.view_contacts.setVisibility(View.GONE);
            }

            // info is captured per bind, so the click posts the contact shown in this row when the
            // row was last bound.
            heartHolder.relLoveLetter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LOGUtils.LOGE("bigNum==" + bigNum);
                    // Below the limit, any tap posts ContactAddEvent. At the limit, a checked row
                    // still posts ContactAddEvent and an unchecked row posts AnonymousLoveEvent
                    // instead. Afterwards, rows from 1 onward are redrawn.
                    if (mSearchContactsList.size() < bigNum) {
                        EventBus.getDefault().post(new ContactAddEvent(info));
                    } else {
                        if (heartHolder.tvContactChecked.isChecked()) {
                            EventBus.getDefault().post(new ContactAddEvent(info));
                        } else {
                            EventBus.getDefault().post(new AnonymousLoveEvent());
                        }
                    }
                    notifyItemRangeChanged(1, list.size());
                }
            });
            // The checked state is recomputed on every bind because holders are recycled. A row
            // counts as selected when an entry with an equal phone number and an equal name is in
            // mSearchContactsList.
            if (list != null) {
                boolean isChecked = false;
                for (LocalContactsInfo str : mSearchContactsList) {
                    if (str.getStr_phone_number().equals(info.getStr_phone_number()) && str.getStr_contact_name().equals(info.getStr_contact_name())) {
                        isChecked = true;
                    }
                }
                if (isChecked) {
                    heartHolder. tvContactChecked.setChecked(true);
                } else {
                    heartHolder.tvContactChecked.setChecked(false);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Returns the first character of the row's letter as an int code. The letter must be
     * non-empty.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getStr_letter().charAt(0);
    }


    /**
     * Scans linearly for the first row whose letter, uppercased, starts with the section
     * character, skipping empty letters. It returns -1 when no row matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).getStr_letter();
            if (!sortStr.equals("")) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Stores the caller's list object, and getSelectedLocalContactsList returns that same object,
     * so changes made through either side are shared.
     */
    public void setSelectedLocalContactList(List<LocalContactsInfo> list) {
        mSearchContactsList = list;
        notifyDataSetChanged();
    }


    public List<LocalContactsInfo> getSelectedLocalContactsList() {
        return mSearchContactsList;
    }

    public List<LocalContactsInfo> getData() {
        return list;
    }

    /**
     * Toggles tempLciInfo in the selection, matching on name and phone. A match is removed and
     * announced with RemoveSearchEvent, and no match adds it. If duplicates exist, the last match
     * found is the one removed.
     */
    public void setSelectedLocalContact(LocalContactsInfo tempLciInfo) {
        boolean isChecked = false;
        LocalContactsInfo localContactsInfo = null;
        for (LocalContactsInfo str : mSearchContactsList) {
            if (str.getStr_contact_name().equals(tempLciInfo.getStr_contact_name())
                    && str.getStr_phone_number().equals(tempLciInfo.getStr_phone_number())) {
                localContactsInfo = str;
                isChecked = true;
            }
        }
        if (isChecked) {
            mSearchContactsList.remove(localContactsInfo);
            EventBus.getDefault().post(new RemoveSearchEvent(localContactsInfo));
        } else {
            mSearchContactsList.add(tempLciInfo);
        }
        // Rows from position 1 through list.size() are redrawn so their check marks follow the new
        // selection.
        notifyItemRangeChanged(1, list.size());
    }


    /**
     * This only takes effect under a GridLayoutManager. There, header and TYPE_CONTENT rows span
     * the full width, and contact rows and the crush panel take one span each.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {

                        case TYPE_HEAD:
                            return gridManager.getSpanCount();
                        case TYPE_CONTENT:
                            return gridManager.getSpanCount();
                        case TYPE_FOOTER:
                            return 1;
                        default:
                            return 1;
                    }
                }
            });
        }
    }

    /**
     * Holds the header views. ButterKnife.bind fills the annotated fields through
     * AnonymousContactsAdapter$HeadHolder_ViewBinding.
     */
    public class HeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_anony_title)
        TextView textAnonyTitle;
        @BindView(R.id.text_receive_title)
        TextView textReceiveTitle;
        @BindView(R.id.image_anony_friend)
        SimpleDraweeView image_anony_friend;

        public HeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the crush panel views, including the RecyclerView that hosts the nested list.
     */
    public class CrushHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_crushe_empty)
        TextView text_crushe_empty;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.text_crushe)
        TextView textCrushe;

        public CrushHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the contact row views. The click target is relLoveLetter, and the selection state is
     * shown by tvContactChecked.
     */
    public class InviteHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_anony_love)
        TextView tvAnonyLove;
        @BindView(R.id.tv_contacts_name)
        TextView tvContactsName;
        @BindView(R.id.tv_contact_checked)
        CheckedTextView tvContactChecked;
        @BindView(R.id.rel_love_Letter)
        RelativeLayout relLoveLetter;
        @BindView(R.id.rl_layout)
        LinearLayout rlLayout;
        @BindView(R.id.view_contacts)
        View view_contacts;

        public InviteHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void loadingFriend(SimpleDraweeView draweeView, Context context){
        draweeView.setVisibility(View.VISIBLE);
        // image resource addressed by its raw resource id
        Uri uri = Uri.parse("res://"
                + context.getPackageName()
                + "/2131623941");
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .build();
        draweeView.setController(controller);
    }
}
