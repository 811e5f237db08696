/*
 * Mutable record of one user event sent in an UploadRequest's eventList, linked to a Glucose only
 * by sharing its int glucoseId. It holds a type and second-level type, two time stamps, and detail
 * groups for food, insulin, Glp, sport, medication and Bg, where each string has at least one
 * numeric companion, plus a note, a status and a food intake unit. Nothing couples the groups:
 * setting food values does not clear insulin values, so the caller decides which fields carry
 * meaning for a given event. Every accessor is a direct field read or write.
 */
package com.quanerix.cgmblelib.network.entity.upload;

/**
 * 事件
 */
public class Event {

    /**
     * 事件创建时间
     */
    private long eventDateCreate;

    /**
     * glucoseId : 血糖唯一id
     * eventSport : 运动强度
     * eventFoodIntakeUnit : event_food小分类
     */

    private int glucoseId;
    /**
     * eventType and eventTypeSecond are free ints; no code here checks that they belong together.
     */
    private int eventType;
    private int eventTypeSecond;
    /**
     * eventDate is independent of eventDateCreate declared above; both are longs defaulting to 0
     * and neither is filled from the other.
     */
    private long eventDate;
    private String eventFood;
    /**
     * The numeric companions are ints, so a fractional amount must be converted by the caller
     * before it fits, e.g. an (int) cast turns 2.5 into 2.
     */
    private int eventFoodHeat;
    private String eventInsulin;
    private int eventInsulinIu;
    private String eventGlp;
    private int eventGlpMg;
    private String eventSport;
    private int eventSportDuration;
    private int eventSportHeat;
    private String eventMedication;
    private int eventMedicationMg;
    /**
     * eventBg is a string while eventBgValue is an int; they are set separately and never
     * cross-checked.
     */
    private String eventBg;
    private int eventBgValue;
    private int eventBgCalibration;
    private String eventNote;
    /**
     * Defaults to 0 when never set, with no check against any list of allowed statuses.
     */
    private int eventStatus;
    /**
     * Despite sitting last, this is an int code tied to the food group, defaulting to 0.
     */
    private int eventFoodIntakeUnit;

    public String getEventBg() {
        return eventBg;
    }

    public int getEventBgCalibration() {
        return eventBgCalibration;
    }

    public int getEventBgValue() {
        return eventBgValue;
    }

    public long getEventDate() {
        return eventDate;
    }

    public long getEventDateCreate() {
        return eventDateCreate;
    }

    public String getEventFood() {
        return eventFood;
    }

    public int getEventFoodHeat() {
        return eventFoodHeat;
    }

    public int getEventFoodIntakeUnit() {
        return eventFoodIntakeUnit;
    }

    public String getEventGlp() {
        return eventGlp;
    }

    public int getEventGlpMg() {
        return eventGlpMg;
    }

    public String getEventInsulin() {
        return eventInsulin;
    }

    public int getEventInsulinIu() {
        return eventInsulinIu;
    }

    public String getEventMedication() {
        return eventMedication;
    }

    public int getEventMedicationMg() {
        return eventMedicationMg;
    }

    public String getEventNote() {
        return eventNote;
    }

    public String getEventSport() {
        return eventSport;
    }

    public int getEventSportDuration() {
        return eventSportDuration;
    }

    public int getEventSportHeat() {
        return eventSportHeat;
    }

    public int getEventStatus() {
        return eventStatus;
    }

    public int getEventType() {
        return eventType;
    }

    public int getEventTypeSecond() {
        return eventTypeSecond;
    }

    public int getGlucoseId() {
        return glucoseId;
    }

    public void setEventBg(String eventBg) {
        this.eventBg = eventBg;
    }

    public void setEventBgCalibration(int eventBgCalibration) {
        this.eventBgCalibration = eventBgCalibration;
    }

    public void setEventBgValue(int eventBgValue) {
        this.eventBgValue = eventBgValue;
    }

    public void setEventDate(long eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventDateCreate(long eventDateCreate) {
        this.eventDateCreate = eventDateCreate;
    }

    public void setEventFood(String eventFood) {
        this.eventFood = eventFood;
    }

    public void setEventFoodHeat(int eventFoodHeat) {
        this.eventFoodHeat = eventFoodHeat;
    }

    public void setEventFoodIntakeUnit(int eventFoodIntakeUnit) {
        this.eventFoodIntakeUnit = eventFoodIntakeUnit;
    }

    public void setEventGlp(String eventGlp) {
        this.eventGlp = eventGlp;
    }

    public void setEventGlpMg(int eventGlpMg) {
        this.eventGlpMg = eventGlpMg;
    }

    public void setEventInsulin(String eventInsulin) {
        this.eventInsulin = eventInsulin;
    }

    public void setEventInsulinIu(int eventInsulinIu) {
        this.eventInsulinIu = eventInsulinIu;
    }

    public void setEventMedication(String eventMedication) {
        this.eventMedication = eventMedication;
    }

    public void setEventMedicationMg(int eventMedicationMg) {
        this.eventMedicationMg = eventMedicationMg;
    }

    public void setEventNote(String eventNote) {
        this.eventNote = eventNote;
    }

    public void setEventSport(String eventSport) {
        this.eventSport = eventSport;
    }

    public void setEventSportDuration(int eventSportDuration) {
        this.eventSportDuration = eventSportDuration;
    }

    public void setEventSportHeat(int eventSportHeat) {
        this.eventSportHeat = eventSportHeat;
    }

    public void setEventStatus(int eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventTypeSecond(int eventTypeSecond) {
        this.eventTypeSecond = eventTypeSecond;
    }

    /**
     * The only link to a Glucose record; no lookup happens, so an id matching no reading is stored
     * as is.
     */
    public void setGlucoseId(int glucoseId) {
        this.glucoseId = glucoseId;
    }

    @Override
    public String toString() {
        // eventDate is wrapped in quotes although it is a long, so a value of 5 prints as
        // eventDate='5' while eventDateCreate prints bare as eventDateCreate=5; anything parsing
        // this log text must accept both forms.
        return "Event{" +
                "eventDateCreate=" + eventDateCreate + ", " +
                "glucoseId=" + glucoseId +
                ", eventType=" + eventType +
                ", eventTypeSecond=" + eventTypeSecond +
                ", eventDate='" + eventDate + '\'' +
                ", eventFood='" + eventFood + '\'' +
                ", eventFoodHeat=" + eventFoodHeat +
                ", eventInsulin='" + eventInsulin + '\'' +
                ", eventInsulinIu=" + eventInsulinIu +
                ", eventGlp='" + eventGlp + '\'' +
                ", eventGlpMg=" + eventGlpMg +
                ", eventSport='" + eventSport + '\'' +
                ", eventSportDuration=" + eventSportDuration +
                ", eventSportHeat=" + eventSportHeat +
                ", eventMedication='" + eventMedication + '\'' +
                ", eventMedicationMg=" + eventMedicationMg +
                ", eventBg='" + eventBg + '\'' +
                ", eventBgValue=" + eventBgValue +
                ", eventBgCalibration=" + eventBgCalibration +
                ", eventNote='" + eventNote + '\'' +
                ", eventStatus=" + eventStatus +
                ", eventFoodIntakeUnit=" + eventFoodIntakeUnit +
                '}';
    }
}
