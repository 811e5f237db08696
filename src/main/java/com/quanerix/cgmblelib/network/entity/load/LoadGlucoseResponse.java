/*
 * Models a load reply: it extends BaseResponse and adds one Data object. That object carries a
 * list of Event records and a list of Glucose readings from the upload package. Nothing here links
 * an event to a reading except the int glucoseId each Event holds. Every field starts null or 0
 * until its setter runs, so callers of getData, getEvent or getGlucoseData must handle null.
 */
package com.quanerix.cgmblelib.network.entity.load;

import com.quanerix.cgmblelib.network.entity.BaseResponse;
import com.quanerix.cgmblelib.network.entity.upload.Glucose;

import java.util.List;

public class LoadGlucoseResponse extends BaseResponse {

    /**
     * Wraps the two lists. Either list stays null when never set, and the setters store whatever
     * list they are given without copying or filtering it.
     */
    public static class Data {
        private List<Event> event;
        private List<Glucose> glucoseData;

        public List<Event> getEvent() {
            return event;
        }

        public List<Glucose> getGlucoseData() {
            return glucoseData;
        }

        public void setEvent(List<Event> event) {
            this.event = event;
        }

        public void setGlucoseData(List<Glucose> glucoseData) {
            this.glucoseData = glucoseData;
        }
    }

    public static class Event {
        private long eventDate;
        private int eventFoodIntakeUnit;
        private String eventName;
        private int eventType;
        private int eventValue;
        /**
         * The only field tying an event to a glucose record; it is an int, like the glucoseId in
         * LoadGlucoseRequest.
         */
        private int glucoseId;

        public long getEventDate() {
            return eventDate;
        }

        public int getEventFoodIntakeUnit() {
            return eventFoodIntakeUnit;
        }

        public String getEventName() {
            return eventName;
        }

        public int getEventType() {
            return eventType;
        }

        public int getEventValue() {
            return eventValue;
        }

        public int getGlucoseId() {
            return glucoseId;
        }

        public void setEventDate(long eventDate) {
            this.eventDate = eventDate;
        }

        public void setEventFoodIntakeUnit(int eventFoodIntakeUnit) {
            this.eventFoodIntakeUnit = eventFoodIntakeUnit;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public void setEventValue(int eventValue) {
            this.eventValue = eventValue;
        }

        public void setGlucoseId(int glucoseId) {
            this.glucoseId = glucoseId;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
