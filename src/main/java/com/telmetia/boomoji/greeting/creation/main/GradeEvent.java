/*
 * Carries a tapped cell's position and lock flag; both are set only in the constructor and never
 * change.
 */
package com.telmetia.boomoji.greeting.creation.main;

/**
 * Posted when a grade cell is tapped: its position and whether it is still locked.
 */
public class GradeEvent {
    private int position;
    private boolean lock;

    public GradeEvent(int position, boolean lock) {
        this.position = position;
        this.lock = lock;
    }

    public int getPosition() {
        return position;
    }

    public boolean isLock() {
        return lock;
    }
}
