/*
 * Opens the editor, stores a priced store item, shows the shopping cart for its uid and taps
 * purchase. The test object is subscribed to EventBus so any PurchaseEvent from the flow is
 * collected. It then waits until the newest dialog is the loading dialog and has closed. The test
 * passes only if no purchase-failed dialog was shown, no event was posted and the item's status
 * still reads 0.
 */
package com.telmetia.boomoji.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.database.StoreLocalData;
import com.telmetia.boomoji.character.database.StoreLocalData_;
import com.telmetia.boomoji.character.shoppingcart.ShoppingCartFragment;
import com.telmetia.boomoji.character.store.PurchaseEvent;
import com.telmetia.boomoji.user.dialog.ShowLoadingDialog;

import io.objectbox.Box;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The coins server holds no paid coins, so a cart with a priced item ends on the cart's own
 * failure path: the balance is fetched, the loading dialog closes, nothing is bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ShoppingCartFragmentTest {
    /**
     * Filled by onPurchaseEvent only while this test is registered; it stays empty if the flow
     * posts no PurchaseEvent.
     */
    private final List<PurchaseEvent> purchases = new ArrayList<>();

    @Subscribe
    public void onPurchaseEvent(PurchaseEvent event) {
        purchases.add(event);
    }

    @Test
    public void aCartWithNoCoinsEndsOnItsFailurePath() throws Exception {
        CharacterNewActivity activity = EditorScreens.openEditorOnStoredCatalogue();
        Box<StoreLocalData> storeBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StoreLocalData.class);
        StoreLocalData hat = new StoreLocalData();
        hat.setUid("hat_star");
        hat.setResName("hat_star");
        hat.setGender("1");
        hat.setVisible(1);
        hat.setPrice(5);
        hat.setIconUrl("https://cdn.example/srcfile/character/hair_short.png");
        storeBox.put(hat);
        // Registered after seeding but before the cart opens, so every event from the purchase
        // flow reaches purchases.
        EventBus.getDefault().register(this);

        // The second argument is a JSON array of uids; with hat_star alone the total should read
        // 5, its price.
        ShoppingCartFragment cart = ShoppingCartFragment.newInstance(ShoppingCartFragment.SHOPPING_TYPE, "[\"hat_star\"]");
        cart.show(activity.getSupportFragmentManager(), "ShoppingCartFragment");
        // Waits for both the cart's view and the total text "5", so the purchase tap lands only
        // after the cart has loaded its item.
        EditorScreens.runUntil(() -> cart.getView() != null
                && "5".contentEquals(((android.widget.TextView) cart.getView().findViewById(R.id.character_shopping_cart_total_count_actv)).getText()));
        EditorScreens.waitForNextTap();
        cart.getView().findViewById(R.id.character_shopping_cart_purchase_acb).performClick();
        // Both parts must hold: a loading dialog that is still showing keeps the loop going, and
        // so does any other newest dialog.
        EditorScreens.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowLoadingDialog
                && !ShadowDialog.getLatestDialog().isShowing());

        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ShowLoadingDialog);
        assertFalse(loading.isShowing());
        // A failed balance request would have opened the purchase-failed dialog instead.
        assertNull(cart.getChildFragmentManager().findFragmentByTag("PurchaseFailedDialogFragment"));
        assertTrue(purchases.isEmpty());
        // Reads the item back from the store by resName; a status still 0 means the failed path
        // left it unbought.
        assertEquals(0, storeBox.query().equal(StoreLocalData_.resName, "hat_star").build().findFirst().getStatus());
        EventBus.getDefault().unregister(this);
    }
}
