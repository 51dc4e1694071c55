/*
 * Static helpers for a time-limited subscription discount and for price labels. startCountDown
 * stores the discount start time once in LocalCacheDelegate; isShowDiscount and showCountDown
 * measure against that stored time and the 30-minute window. parseToCountTime formats a remaining
 * number of seconds, and getUnit, getUnitly and getSubPeriod turn period codes into text.
 */
package com.telmetia.boomoji.subscription;

import android.text.TextUtils;

import com.telmetia.boomoji.facecamcore.cache.LocalCacheDelegate;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import io.reactivex.Observable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class SubHelper {
    /**
     * 30 * 60 * 1000 = 1,800,000 milliseconds.
     */
    public static final long SUB_DISCOUNT_LIMIT_TIME = 30 * 60 * 1000;

    public static boolean isShowDiscount() {
        long startTime = LocalCacheDelegate.getInstance().getSubDiscountStartTime();
        // True only with no subscription and no more than 30 minutes elapsed. While the start time
        // is still the -1 sentinel, the elapsed time is now + 1 ms, far over the limit, so the
        // result is false.
        boolean state = !PreferenceManager.getInstance().hasSubscription() && (System.currentTimeMillis() - startTime) <= SUB_DISCOUNT_LIMIT_TIME;
        return state;
    }


    /**
     * nextInt(10) + 1 draws 1 to 10. With showProbability 7, draws 1 to 7 return 0, so 0 comes
     * back about 70% of the time; values under 1 always give 1 and values of 10 or more always
     * give 0.
     */
    public static int calculateDiscountType(float showProbability) {
        Random random = new Random();
        int randomProbability = random.nextInt(10)+1;
        if (showProbability >= randomProbability) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Takes seconds; the variable named seconds holds the quotient by 60 (minutes) and minute
     * holds the remainder. 125 gives "02:05" and 754 gives "12:34".
     */
    public static String parseToCountTime(Long countTime) {
        long seconds = countTime / 60;
        long minute = countTime % 60;
        String formatTime = "";
        if (seconds >= 10 && minute >= 10) {
            formatTime = seconds + ":" + minute;
        } else if (seconds >= 10 && minute < 10) {
            formatTime = seconds + ":0" + minute;
        } else if (seconds < 10 && minute >= 10) {
            formatTime = "0" + seconds + ":" + minute;
        } else {
            formatTime = "0" + seconds + ":0" + minute;
        }
        return formatTime;
    }

    /**
     * The start time is read once, when this is called. Each second it emits the whole seconds
     * left; at 90,500 ms elapsed that is (1,800,000 − 90,500) / 1000 = 1709. Negative values are
     * filtered out, but the interval itself never completes.
     */
    public static Observable<Long> showCountDown() {
        long startTime = LocalCacheDelegate.getInstance().getSubDiscountStartTime();
        return Observable.interval(1, TimeUnit.SECONDS)
                .map(aLong -> (SUB_DISCOUNT_LIMIT_TIME - (System.currentTimeMillis() - startTime)) / 1000)
                .filter(aLong -> aLong >= 0);
    }

    /**
     * Writes the start time only while it is the -1 sentinel, so later calls do not restart the
     * window.
     */
    public static void startCountDown () {
        if(LocalCacheDelegate.getInstance().getSubDiscountStartTime() == -1) {
            LocalCacheDelegate.getInstance().setSubDiscountStartTime(System.currentTimeMillis());
        }
    }
    /**
     * Constant-first equals makes a null or unknown code return "".
     */
    public static String getUnit(String unit) {
        if (SubConstants.SUBSCRIPTION_PERIOD_1W.equals(unit)) {
            return "Week";
        } else if (SubConstants.SUBSCRIPTION_PERIOD_1M.equals(unit)) {
            return "Month";
        } else if (SubConstants.SUBSCRIPTION_PERIOD_3M.equals(unit)) {
            return "Quarter";
        } else if (SubConstants.SUBSCRIPTION_PERIOD_6M.equals(unit)) {
            return "Half Year";
        } else if (SubConstants.SUBSCRIPTION_PERIOD_1Y.equals(unit)) {
            return "Year";
        }
        return "";
    }
    /**
     * "P6M" gives "Half Year" here just as in getUnit.
     */
    public static String getUnitly(String unit) {
        if (SubConstants.SUBSCRIPTION_PERIOD_1W.equals(unit)) {
            return "Weekly";
        } else if (SubConstants.SUBSCRIPTION_PERIOD_1M.equals(unit)) {
            return "Monthly";
        } else if (SubConstants.SUBSCRIPTION_PERIOD_3M.equals(unit)) {
            return "Quarterly";
        } else if (SubConstants.SUBSCRIPTION_PERIOD_6M.equals(unit)) {
            return "Half Year";
        } else if (SubConstants.SUBSCRIPTION_PERIOD_1Y.equals(unit)) {
            return "Yearly";
        }
        return "";
    }

    /**
     * ("$4.99", "P1M") gives "$4.99/Month"; an unknown unit returns the price unchanged.
     */
    public static String getSubPeriod(String price,String unit) {
        String priceWithDivisionUnit;
        String divisionUnit = getUnit(unit);
        if (TextUtils.isEmpty(divisionUnit)) {
            priceWithDivisionUnit = price;
        } else {
            priceWithDivisionUnit = price + "/" + divisionUnit;
        }
        return priceWithDivisionUnit;
    }

}
