/*
 * Product SKU ids and ISO 8601 period codes for subscriptions. SubHelper.getUnit and getUnitly
 * compare the SUBSCRIPTION_PERIOD values against period strings. FREE_TRIAL_PERIOD_1W and
 * SUBSCRIPTION_PERIOD_1W hold the same text "P1W".
 */
package com.telmetia.boomoji.subscription;

public class SubConstants {
    public static final String WEEKLY_HALF_OFF_SKU_ID = "com.telmetia.facecam.subscription.weekly.sales.01";
    public static final String WEEKLY_SEVEN_FREE_SKU_ID = "com.telmetia.facecam.subscription.weekly.sales.02";

    public static final String WEEKLY_SKU_ID = "face_cam_weekly";
    public static final String MONTHLY_SKU_ID = "face_cam_monthly";
    public static final String YEARLY_SKU_ID = "face_cam_yearly";

    /**
     * ISO 8601 durations: P1W is one week, P3D three days, P7D seven days.
     */
    public static final String FREE_TRIAL_PERIOD_1W = "P1W";
    public static final String FREE_TRIAL_PERIOD_3D = "P3D";
    public static final String FREE_TRIAL_PERIOD_7D = "P7D";

    public static final String SUBSCRIPTION_PERIOD_1W = "P1W";
    public static final String SUBSCRIPTION_PERIOD_1M = "P1M";
    public static final String SUBSCRIPTION_PERIOD_3M = "P3M";
    public static final String SUBSCRIPTION_PERIOD_6M = "P6M";
    public static final String SUBSCRIPTION_PERIOD_1Y = "P1Y";
}
