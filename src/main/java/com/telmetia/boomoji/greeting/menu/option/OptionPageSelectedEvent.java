/*
 * Immutable carrier of the newly shown page's type; each GreetingMenuOptionFragment compares it
 * with its own type.
 */
package com.telmetia.boomoji.greeting.menu.option;

/**
 * Posted when the greeting menu shows another greeting type's page.
 */
public class OptionPageSelectedEvent {
    private String type;

    public OptionPageSelectedEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
