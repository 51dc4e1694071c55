/*
 * Builds DayNightTextView and DayNightImageView from Robolectric attribute sets and checks whether
 * each applies its day or its night attributes. AppCompatDelegate's default night mode is switched
 * between constructions, and a new view is built for each mode. dayAgain resets the mode after
 * every test because the default night mode is static and would otherwise carry over into later
 * tests.
 */
package com.mitanor.common.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;

import com.telmetia.boomoji.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DayNightWidgetTest {

    @After
    public void dayAgain() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private AttributeSet textAttrs() {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.nxTextColor, "@color/black")
                .addAttribute(R.attr.nxNightTextColor, "@color/white")
                .addAttribute(R.attr.nxBg, "@color/text_blue")
                .addAttribute(R.attr.nxNightBg, "@color/text_red")
                .build();
    }

    @Test
    public void textViewShowsDayColoursByDayAndNightColoursAtNight() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DayNightTextView day = new DayNightTextView(activity, textAttrs());
        // The asserted ARGB values are the ones the referenced colour resources hold: by day the
        // view takes nxTextColor and nxBg.
        assertEquals(0xFF000000, day.getCurrentTextColor());
        assertEquals(0xFF3D7BFF, ((ColorDrawable) day.getBackground()).getColor());

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // Built after the switch to MODE_NIGHT_YES, a view from the same attributes takes
        // nxNightTextColor and nxNightBg.
        DayNightTextView night = new DayNightTextView(activity, textAttrs());
        assertEquals(0xFFFFFFFF, night.getCurrentTextColor());
        assertEquals(0xFFFF3B30, ((ColorDrawable) night.getBackground()).getColor());
    }

    @Test
    public void imageViewKeepsItsDayImageWhenOnlyANightOneIsGivenByDay() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.nxNightSrc, "@color/white")
                .build();
        // By day a source given only for night is ignored, which leaves no drawable at all.
        assertEquals(null, new DayNightImageView(activity, attrs).getDrawable());

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // At night the nxNightSrc colour resource becomes the image, as a ColorDrawable.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) new DayNightImageView(activity, attrs).getDrawable()).getColor());
    }
}
