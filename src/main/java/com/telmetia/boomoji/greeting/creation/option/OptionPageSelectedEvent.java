/*
 * Plain event holding one greeting type string, fixed at construction and read through getType; a
 * null type is kept as given.
 */
package com.telmetia.boomoji.greeting.creation.option;

/**
 * Posted when the editor shows another greeting type's page.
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
