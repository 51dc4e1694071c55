/*
 * A mutable holder for subscription display settings. fiftyProbability starts at 0.5, type starts
 * at 1 and showDelayTime starts at 0. The setters store any value as given, without range checks.
 */
package com.telmetia.boomoji.subscription.data.model;

/**
 * 用于存储订阅信息数据
 */
public class SubInfoModel {

    private float fiftyProbability = 0.5f;
    private int type = 1;
    private int showDelayTime;

    public float getFiftyProbability() {
        return fiftyProbability;
    }

    public void setFiftyProbability(float fiftyProbability) {
        this.fiftyProbability = fiftyProbability;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowDelayTime() {
        return showDelayTime;
    }

    public void setShowDelayTime(int showDelayTime) {
        this.showDelayTime = showDelayTime;
    }
}
