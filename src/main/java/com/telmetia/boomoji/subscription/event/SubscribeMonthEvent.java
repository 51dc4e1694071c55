package com.telmetia.boomoji.subscription.event;

/**
 * Carries no data. SubscribeDialogFragment posts it when the monthly plan is chosen.
 */
public class SubscribeMonthEvent {
}
