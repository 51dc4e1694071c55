package com.telmetia.boomoji.subscription.event;

/**
 * Carries no data. SubscribeDialogFragment posts it when the yearly plan is chosen.
 */
public class SubscribeYearEvent {
}
