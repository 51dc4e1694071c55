/*
 * An empty marker event; SubGuideActivity leaves the guide for FaceCamActivity when it receives
 * one.
 */
package com.telmetia.boomoji.subscription.guide;

public class SubGuideEvent {

    public SubGuideEvent() {
    }

}
