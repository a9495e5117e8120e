/*
 * Holds one half-hour slot for TimeSlotAdapter. Time and booked are fixed at creation, and only
 * the selection can change afterwards.
 */
package com.example.cuida.ui.schedule;

/**
 * One half-hour slot of the schedule screen: its "HH:mm" time, whether the user already booked
 * it, and whether it is the one picked.
 */
public class TimeSlot {

    private final String time;
    private final boolean booked;
    /**
     * The only mutable state; the adapter reads it on the next bind, so a change shows only after
     * a rebind.
     */
    private boolean selected;

    public TimeSlot(String time, boolean booked, boolean selected) {
        this.time = time;
        this.booked = booked;
        this.selected = selected;
    }

    public String getTime() {
        return time;
    }

    public boolean isBooked() {
        return booked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
