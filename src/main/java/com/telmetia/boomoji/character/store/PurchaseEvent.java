package com.telmetia.boomoji.character.store;

/**
 * Posted by the shopping cart after a purchase went through.
 */
public class PurchaseEvent {
}
