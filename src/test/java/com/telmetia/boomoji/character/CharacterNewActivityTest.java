package com.telmetia.boomoji.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.character.database.CharacterLocalData;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class CharacterNewActivityTest {

    @Test
    public void aTabListsTheFreeItemsAndATapSendsTheFeatureToUnity() throws Exception {
        CharacterNewActivity activity = EditorScreens.openEditorOnStoredCatalogue();
        RecyclerView items = activity.findViewById(R.id.character_rv);
        EditorScreens.runUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);

        List<?> shown = ((MultiTypeAdapter) items.getAdapter()).getItems();
        assertEquals(1, shown.size());
        assertEquals("eyes_round", ((CharacterLocalData) shown.get(0)).getUid());

        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 800);
        EditorScreens.waitForNextTap();
        items.getChildAt(0).performClick();

        boolean sent = false;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("UnityPlayer")) {
            sent |= log.msg.contains("CharacterSetup.ChangeFeatureWithJson") && log.msg.contains("eyes_round");
        }
        assertTrue(sent);
    }

    @Test
    public void confirmWithoutSubscriptionOpensThePaywall() throws Exception {
        CharacterNewActivity activity = EditorScreens.openEditorOnStoredCatalogue();
        EditorScreens.runUntil(() -> activity.findViewById(R.id.character_new_sure_aciv).hasOnClickListeners());

        activity.findViewById(R.id.character_new_sure_aciv).performClick();

        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionCActivity.class.getName(), paywall.getComponent().getClassName());
    }
}
