/*
 * Carries one greeting type; only GreetingMenuOptionFragment pages whose type equals it reload,
 * and the others ignore it.
 */
package com.telmetia.boomoji.greeting.menu.option;

/**
 * Asks the greeting pages of a type to load their greetings again.
 */
public class RefreshOptionEvent {
    private String type;

    public RefreshOptionEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
