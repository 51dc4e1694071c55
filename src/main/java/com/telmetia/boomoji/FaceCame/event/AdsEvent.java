/*
 * Carries no data; only its class tells it apart from others.
 */
package com.telmetia.boomoji.FaceCame.event;

public class AdsEvent {
}
