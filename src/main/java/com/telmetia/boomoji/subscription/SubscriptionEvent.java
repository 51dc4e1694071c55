/*
 * Carries a subscription flag fixed in the constructor and a fromCharacter marker that stays false
 * unless setFromCharacter is called before the event is posted.
 */
package com.telmetia.boomoji.subscription;

/**
 * Posted whenever a screen learns the subscription state. fromCharacter marks a purchase made
 * from a screen opened by the character editor.
 */
public class SubscriptionEvent {

    private boolean hasSubscription;
    private boolean fromCharacter;

    public SubscriptionEvent(boolean hasSubscription) {
        this.hasSubscription = hasSubscription;
    }

    public boolean isHasSubscription() {
        return hasSubscription;
    }

    public boolean isFromCharacter() {
        return fromCharacter;
    }

    public void setFromCharacter(boolean fromCharacter) {
        this.fromCharacter = fromCharacter;
    }
}
