package com.telmetia.boomoji.greeting;

import static com.telmetia.boomoji.greeting.GreetingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.greeting.menu.GreetingMenuFragment;
import com.telmetia.boomoji.greeting.play.GreetingPlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class GreetingPlayActivityTest {

    @After
    public void close() {
        closeAll();
    }

    /**
     * A friend's greetings screen, opened as the friends list opens it: it shows the friend's name
     * from the server and the unread count, and hosts the greeting menu for sending them one;
     * close leaves.
     */
    @Test
    public void opensForTheFriendWithTheGreetingMenu() {
        catalogue();
        GreetingPlayActivity activity = openFriend(3);

        TextView name = activity.findViewById(R.id.greeting_play_count);
        assertTrue(await(() -> !activity.findViewById(R.id.rl_greeting_play_loading).isShown()));
        String friend = JSON.parseObject(activity.getIntent().getStringExtra(PageJumpUtil.OPEN_TYPE_FRIEND_INFO)).getString("username");
        assertEquals(friend, name.getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.boochat_count)).getText().toString());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.greeting_bottom_menu_fl) instanceof GreetingMenuFragment);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.greeting_menu_vp)).getAdapter().getCount());

        activity.findViewById(R.id.greeting_play_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
