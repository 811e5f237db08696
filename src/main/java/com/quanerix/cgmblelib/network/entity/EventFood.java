/*
 * A counter record per food name: picking raises the count, and a save without the food lowers it,
 * floored at zero.
 */
package com.quanerix.cgmblelib.network.entity;

import androidx.annotation.Keep;

/**
 * A food the user can pick for a diet event, with how often it was picked. The list is kept as
 * JSON under "DietLists"; foods picked often are offered first.
 */
@Keep
public class EventFood {
    private String name;
    /**
     * Starts at 0 for a new food, so a food never picked sorts as least used.
     */
    private int times;

    public EventFood(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getTimes() {
        return times;
    }

    /**
     * Called when the food is picked in a diet event.
     */
    public void addTimes() {
        times++;
    }

    /**
     * Called when a diet event is saved without this food; the count does not go below 0.
     */
    public void delTimes() {
        // Without this check a food never picked would go to -1 on a save that leaves it out.
        if (times > 0) {
            times--;
        }
    }

    @Override
    public String toString() {
        return "EventFood{" +
                "name='" + name + '\'' +
                ", times=" + times +
                '}';
    }
}
