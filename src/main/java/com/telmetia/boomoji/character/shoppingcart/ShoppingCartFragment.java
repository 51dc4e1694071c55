/*
 * Shows a bottom-anchored cart dialog for a list of resource names, totals their prices and buys
 * them through ShoppingService. newInstance stores a type constant and a JSON array of resource
 * names, and initData reads them once the view exists. It then loads the matching ObjectBox
 * records on the io scheduler and turns each into a ShoppingCartData for a horizontal list.
 * Tapping purchase first fetches the coin balance and sends the purchase only when that balance
 * covers mTotalBoocoins. A successful purchase marks the bought records locally, saves the new
 * balance, posts a PurchaseEvent and closes the dialog; all Rx subscriptions are added to
 * mCompositeDisposable.
 */
package com.telmetia.boomoji.character.shoppingcart;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.api.ProductRequestBean;
import com.telmetia.boomoji.character.api.ShoppingService;
import com.telmetia.boomoji.character.database.CharacterLocalData;
import com.telmetia.boomoji.character.database.CharacterLocalData_;
import com.telmetia.boomoji.character.database.ShoppingCartData;
import com.telmetia.boomoji.character.database.StoreLocalData;
import com.telmetia.boomoji.character.database.StoreLocalData_;
import com.telmetia.boomoji.character.shoppingcart.widget.PurchaseFailedDialogFragment;
import com.telmetia.boomoji.character.store.PurchaseEvent;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData_;
import com.telmetia.boomoji.user.dialog.ShowLoadingDialog;
import com.telmetia.boomoji.user.utils.LogOutUtils;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.NetworkUtils;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Argument keys written by newInstance and read back in initData.
     */
    public static final String TYPE = "com.telmetia.boomoji.character.shoppingcart.TYPE";
    public static final String RES_NAMES = "com.telmetia.boomoji.character.shoppingcart.RES_NAMES";

    /**
     * Values for the TYPE argument: initData loads items only for HOME_TYPE and SHOPPING_TYPE,
     * while purchase handles all three when choosing product types and local records.
     */
    public static final String HOME_TYPE = "com.telmetia.boomoji.character.shoppingcart.HOME_TYPE";
    public static final String SHOPPING_TYPE = "com.telmetia.boomoji.character.shoppingcart.SHOPPING_TYPE";
    public static final String CHARACTER_TYPE = "com.telmetia.boomoji.character.shoppingcart.CHARACTER_TYPE";

    private View mView;
    private RecyclerView mCartRv;
    private AppCompatTextView mTotalActv;
    private AppCompatButton mPurchaseAcb;
    private AppCompatTextView mDescriptionActv;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Current cart items, replaced wholesale by each load and iterated by purchase to build the
     * request.
     */
    private List<ShoppingCartData> mList = new ArrayList<>();
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Sum of item prices from the last load, compared with the fetched coin balance before buying.
     */
    private long mTotalBoocoins = 0;
    private Box<StoreLocalData> mStoreLocalDataBox;
    private Box<CharacterLocalData> mCharacterLocalDataBox;
    private Box<HomeResInfoLocalData> mHomeStoreLocalDataBox;
    private ShoppingService mShoppingService;
    private ShowLoadingDialog mShowLoadingDialog;
    private String mType;
    private String mResNames;

    public ShoppingCartFragment() {
    }

    /**
     * resNames must be a JSON array of strings, e.g. ["hat","shoes"], because the load methods
     * parse it with JSON.parseArray.
     */
    public static ShoppingCartFragment newInstance(String type, String resNames) {
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        args.putString(RES_NAMES, resNames);
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() can return null, so the window is styled only when a dialog exists.
        if (dialog != null) {
            Window window = getDialog().getWindow();
            View decorView = getDialog().getWindow().getDecorView();
            decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            decorView.setPadding(0, 0, 0, 0);

            // The attributes are edited in place and only take effect once written back by
            // window.setAttributes below.
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.7f;
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.setCanceledOnTouchOutside(true);
            window.setAttributes(params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate because DialogFragment applies the style when it creates
        // the dialog, which happens later.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_character_shopping_cart, container, false);
        // initView runs before the view is returned, so the views, boxes and service are ready
        // when onViewCreated calls initData.
        initView();
        return mView;
    }

    private void initView() {
        mCartRv = mView.findViewById(R.id.character_shopping_cart_rv);
        mTotalActv = mView.findViewById(R.id.character_shopping_cart_total_count_actv);
        mPurchaseAcb = mView.findViewById(R.id.character_shopping_cart_purchase_acb);
        mDescriptionActv = mView.findViewById(R.id.character_shopping_cart_label_actv);
        // Only the purchase button gets this listener, which is why onClick compares against
        // mPurchaseAcb.
        mPurchaseAcb.setOnClickListener(this);
        mShoppingService = new ShoppingService();
        mStoreLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StoreLocalData.class);
        mCharacterLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterLocalData.class);
        mHomeStoreLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(HomeResInfoLocalData.class);
        mShowLoadingDialog = new ShowLoadingDialog(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after the view exists, because the load callbacks write into mCartRv
        // and the text views.
        initData();
    }

    private void initData() {
        mType = getArguments().getString(TYPE);
        mResNames = getArguments().getString(RES_NAMES);
        // The two checks are independent; any other type, CHARACTER_TYPE included, loads nothing,
        // leaving mList empty and the total at 0.
        if (HOME_TYPE.equals(mType)) {
            getHomeData();
        }
        if (SHOPPING_TYPE.equals(mType)) {
            getShoppingData();
        }
    }

    private void getHomeData() {
        // On the io scheduler, runs one query per name and keeps the first match; names with no
        // record are dropped, and the order follows the JSON array.
        mCompositeDisposable.add(Observable.fromCallable(() -> {
            List<ShoppingCartData> list = new ArrayList<>();
            List<String> string2List = JSON.parseArray(mResNames, String.class);
            for (String resName : string2List) {
                Query<HomeResInfoLocalData> query = mHomeStoreLocalDataBox.query().equal(HomeResInfoLocalData_.resName, resName).build();
                HomeResInfoLocalData storeLocalData = query.findFirst();
                query.close();
                if (null != storeLocalData) {
                    ShoppingCartData shoppingCartData = home2Shopping(storeLocalData);
                    list.add(shoppingCartData);
                }
            }
            return list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            Logger.d("==purchase== 加载购物车数据成功");
            // On the main thread a fresh adapter is built for each load and bound to a horizontal
            // LinearLayoutManager.
            mMultiTypeAdapter = new MultiTypeAdapter();
            mMultiTypeAdapter.register(ShoppingCartData.class, new ShoppingCartViewBinder());
            mList = list;
            mMultiTypeAdapter.setItems(mList);
            mCartRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mCartRv.setAdapter(mMultiTypeAdapter);
            // Prices are summed as a long, e.g. 30 + 50 = 80, which is shown and stored in
            // mTotalBoocoins.
            long totalPrice = 0;
            for (int i = 0; i < list.size(); i++) {
                totalPrice = totalPrice + list.get(i).getPrice();
            }
            mTotalBoocoins = totalPrice;
            mTotalActv.setText(String.valueOf(totalPrice));
            // With 3 items s_var_items is formatted with "3"; 0 or 1 items both use s_1_item.
            if (mList.size() > 1) {
                String description = getString(R.string.s_var_items);
                mDescriptionActv.setText(String.format(description, String.valueOf(mList.size())));
            } else {
                String description = getString(R.string.s_1_item);
                mDescriptionActv.setText(description);
            }
        }, throwable -> {
            // A load failure is only logged, so the list, total and description keep their
            // previous values.
            throwable.printStackTrace();
            Logger.d("==purchase== 加载购物车数据失败");
        }));
    }

    private void getShoppingData() {
        // Same flow as getHomeData, but reads StoreLocalData and converts with store2Shopping,
        // which also fills u3dType and resType.
        mCompositeDisposable.add(Observable.fromCallable(() -> {
            List<ShoppingCartData> list = new ArrayList<>();
            List<String> string2List = JSON.parseArray(mResNames, String.class);
            for (String resName : string2List) {
                StoreLocalData storeLocalData = mStoreLocalDataBox.query().equal(StoreLocalData_.resName, resName).build().findFirst();
                if (null != storeLocalData) {
                    ShoppingCartData shoppingCartData = store2Shopping(storeLocalData);
                    list.add(shoppingCartData);
                }
            }
            return list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            Logger.d("==purchase== 加载购物车数据成功");
            mMultiTypeAdapter = new MultiTypeAdapter();
            mMultiTypeAdapter.register(ShoppingCartData.class, new ShoppingCartViewBinder());
            mList = list;
            mMultiTypeAdapter.setItems(mList);
            mCartRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mCartRv.setAdapter(mMultiTypeAdapter);
            long totalPrice = 0;
            for (int i = 0; i < list.size(); i++) {
                totalPrice = totalPrice + list.get(i).getPrice();
            }
            mTotalBoocoins = totalPrice;
            mTotalActv.setText(String.valueOf(totalPrice));
            if (mList.size() > 1) {
                String description = getString(R.string.s_var_items);
                mDescriptionActv.setText(String.format(description, String.valueOf(mList.size())));
            } else {
                String description = getString(R.string.s_1_item);
                mDescriptionActv.setText(description);
            }
        }, throwable -> {
            throwable.printStackTrace();
            Logger.d("==purchase== 加载购物车数据失败");
        }));
    }

    /**
     * Copies the display and price fields, and sets resType to 1 when getIsFromChacater() is 1 and
     * to 2 for any other value; purchase sends this resType for SHOPPING_TYPE.
     */
    private ShoppingCartData store2Shopping(StoreLocalData storeLocalData) {
        ShoppingCartData shoppingCartData = new ShoppingCartData();
        shoppingCartData.setDiscount(storeLocalData.getDiscount());
        shoppingCartData.setIconUrl(storeLocalData.getIconUrl());
        shoppingCartData.setPrice(storeLocalData.getPrice());
        shoppingCartData.setResName(storeLocalData.getResName());
        shoppingCartData.setResVersion(storeLocalData.getResVersion());
        shoppingCartData.setShowName(storeLocalData.getShowName());
        shoppingCartData.setU3dType(storeLocalData.getU3dType());
        if (storeLocalData.getIsFromChacater() == 1) {
            shoppingCartData.setResType(1);
        } else {
            shoppingCartData.setResType(2);
        }
        return shoppingCartData;
    }

    /**
     * Leaves resType and u3dType unset, because purchase gives every HOME_TYPE product the fixed
     * type 3.
     */
    private ShoppingCartData home2Shopping(HomeResInfoLocalData storeLocalData) {
        ShoppingCartData shoppingCartData = new ShoppingCartData();
        shoppingCartData.setDiscount(storeLocalData.getDiscount());
        shoppingCartData.setIconUrl(storeLocalData.getIconUrl());
        shoppingCartData.setPrice(storeLocalData.getPrice());
        shoppingCartData.setResName(storeLocalData.getResName());
        shoppingCartData.setResVersion(storeLocalData.getResVersion());
        shoppingCartData.setShowName(storeLocalData.getShowName());
        return shoppingCartData;
    }

    @Override
    public void onClick(View view) {
        if (view == mPurchaseAcb) {
            // The purchase starts only when DevUtil.isClickAllowed() returns true.
            if (DevUtil.isClickAllowed()) {
                getBooconis();
            }
        }
    }

    /**
     * Checks the balance before buying: offline shows the failure dialog without the loading
     * dialog; otherwise the loading dialog stays up until a branch below dismisses it or purchase
     * takes over.
     */
    public void getBooconis() {
        if (NetworkUtils.isConnected()) {
            mShowLoadingDialog.show(false);
            mCompositeDisposable.add(mShoppingService.getShoppingApi().getBooconis().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(shoppingBean -> {
                if (shoppingBean.getCode() == 200) {
                    long boocoins = shoppingBean.getData().getCoins();
                    Logger.d("==shoppingcart== 获取到的boocoins 数量为=" + boocoins);
                    // With a total of 80, a balance of 100 proceeds to purchase, while a balance
                    // of 50 only hides the loading dialog and shows no message.
                    if (mTotalBoocoins <= boocoins) {
                        // Connectivity is checked again because the balance request may have taken
                        // time.
                        if (NetworkUtils.isConnected()) {
                            purchase();
                        } else {
                            mShowLoadingDialog.dismiss();
                            ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
                        }
                    } else {
                        mShowLoadingDialog.dismiss();
                    }
                } else if (shoppingBean.getCode() == 401) {
                    // A 401 response goes to logOut instead of the failure dialog.
                    Logger.d("==shoppingcart== shoppingBean.getCode()" + shoppingBean.getCode());
                    logOut();
                } else {
                    mShowLoadingDialog.dismiss();
                    PurchaseFailedDialogFragment.newInstance().show(getChildFragmentManager(), "PurchaseFailedDialogFragment");
                }
            }, throwable -> {
                mShowLoadingDialog.dismiss();
                PurchaseFailedDialogFragment.newInstance().show(getChildFragmentManager(), "PurchaseFailedDialogFragment");
                throwable.printStackTrace();
                Logger.d("===shoppingcart== 获取booconis 失败");
            }));
        } else {
            PurchaseFailedDialogFragment.newInstance().show(getChildFragmentManager(), "PurchaseFailedDialogFragment");
        }
    }

    /**
     * Builds one product per cart item, keeping mList order, then posts the request; mType must be
     * non-null here because equals is called on it.
     */
    private void purchase() {
        ProductRequestBean productRequestBean = new ProductRequestBean();
        List<ProductRequestBean.Product> list = new ArrayList<>();
        for (ShoppingCartData shoppingCartData : mList) {
            ProductRequestBean.Product product = new ProductRequestBean.Product();
            product.setResName(shoppingCartData.getResName());
            // Product type: 3 for HOME_TYPE, the item's own resType for SHOPPING_TYPE, 1 for
            // CHARACTER_TYPE; any other type leaves it unset.
            if (mType.equals(HOME_TYPE)) {
                product.setResType(3);
            } else if (mType.equals(SHOPPING_TYPE)) {
                product.setResType(shoppingCartData.getResType());
            } else if (mType.equals(CHARACTER_TYPE)) {
                product.setResType(1);
            }
            list.add(product);
        }
        productRequestBean.setProducts(list);
        Logger.d("==shoppingcart== 购买请求参数:" + JSON.toJSONString(productRequestBean));
        // This map runs on the io scheduler, so the local records are updated before the
        // main-thread subscriber reacts to the result.
        mCompositeDisposable.add(mShoppingService.getShoppingApi().purchase(productRequestBean).subscribeOn(Schedulers.io()).map(purchase -> {
            if (purchase.getCode() == 200) {
                List<StoreLocalData> storeLocalDataList = new ArrayList<>();
                List<CharacterLocalData> characterLocalDataList = new ArrayList<>();
                List<HomeResInfoLocalData> homeResInfoLocalDataList = new ArrayList<>();
                // Each purchased name is queried again in the box that matches mType.
                for (ProductRequestBean.Product product : list) {
                    if (mType.equals(SHOPPING_TYPE)) {
                        StoreLocalData storeLocalData = mStoreLocalDataBox.query().equal(StoreLocalData_.resName, product.getResName()).build().findFirst();
                        if (null != storeLocalData) {
                            // Bought store items get status 1, and bought home items get
                            // productStatus 3 below.
                            storeLocalData.setStatus(1);
                            storeLocalDataList.add(storeLocalData);
                        }
                    }
                    if (mType.equals(HOME_TYPE)) {
                        HomeResInfoLocalData storeLocalData = mHomeStoreLocalDataBox.query().equal(HomeResInfoLocalData_.resName, product.getResName()).build().findFirst();
                        if (null != storeLocalData) {
                            storeLocalData.setProductStatus(3);
                            homeResInfoLocalDataList.add(storeLocalData);
                        }
                    }
                    if (mType.equals(CHARACTER_TYPE)) {
                        // Character records are collected unchanged and written back as they are.
                        CharacterLocalData characterLocalData = mCharacterLocalDataBox.query().equal(CharacterLocalData_.resName, product.getResName()).build().findFirst();
                        if (null != characterLocalData) {
                            characterLocalDataList.add(characterLocalData);
                        }
                    }
                }
                // Each box is written only when it has records, with one batched put per box.
                if (storeLocalDataList.size() > 0) {
                    mStoreLocalDataBox.put(storeLocalDataList);
                }
                if (characterLocalDataList.size() > 0) {
                    mCharacterLocalDataBox.put(characterLocalDataList);
                }
                if (homeResInfoLocalDataList.size() > 0) {
                    mHomeStoreLocalDataBox.put(homeResInfoLocalDataList);
                }
            } else if (purchase.getCode() == 401) {
                Logger.d("==shoppingcart== shoppingBean.getCode()" + purchase.getCode());
                logOut();
            } else {
                mShowLoadingDialog.dismiss();
                PurchaseFailedDialogFragment.newInstance().show(getChildFragmentManager(), "PurchaseFailedDialogFragment");
            }
            // The response is returned unchanged, so the subscriber checks the code again on the
            // main thread.
            return purchase;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(purchase -> {
            if (purchase.getCode() == 200) {
                mShowLoadingDialog.dismiss();
                Logger.d("==shoppingcart== 购买成功");
                long boocoins = purchase.getData().getCoins();
                Logger.d("==shoppingcart== 购买完成后boocoins 剩余:" + boocoins);
                // Stores the remaining balance from the response under "userboocoins", then
                // notifies EventBus subscribers through PurchaseEvent.
                BooMojiApplication.getLocalData().setLong("userboocoins", boocoins);
                EventBus.getDefault().post(new PurchaseEvent());
                ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_purchased));
                // Closes the cart only after a successful purchase; failures leave it open behind
                // the failure dialog.
                dismiss();
            } else if (purchase.getCode() == 401) {
                Logger.d("==shoppingcart== shoppingBean.getCode()" + purchase.getCode());
                logOut();
            } else {
                mShowLoadingDialog.dismiss();
                Logger.d("==shoppingcart== 购买失败");
                PurchaseFailedDialogFragment.newInstance().show(getChildFragmentManager(), "PurchaseFailedDialogFragment");
            }
        }, throwable -> {
            mShowLoadingDialog.dismiss();
            throwable.printStackTrace();
            Logger.d("==shoppingcart== 购买失败");
            PurchaseFailedDialogFragment.newInstance().show(getChildFragmentManager(), "PurchaseFailedDialogFragment");
        }));
    }

    private void logOut() {
        // Calls LogOutUtils.getAuth for both the balance and purchase 401 responses.
        new LogOutUtils().getAuth();
    }

}
