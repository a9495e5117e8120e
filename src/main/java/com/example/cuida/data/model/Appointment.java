/*
 * Carries one appointment between Firestore and the screens as plain public fields. The empty
 * constructor is for the mapper, and the full one sets every field at once.
 */
package com.example.cuida.data.model;

/**
 * Firestore model of one appointment in "consultas", with public fields read and written directly
 * by the mapper; isPast is stored under that name.
 */
public class Appointment {

    /** The doctor and specialty chosen. */
    public String type;
    /** Day as "dd/MM/yyyy". */
    public String date;
    /** Time of day as "HH:mm". */
    public String time;
    /**
     * Free text typed by the user, shown as is on the appointment row.
     */
    public String reason;
    public boolean isPast;
    /**
     * Uid of the owner; the tests insert appointments with null here.
     */
    public String userId;

    /**
     * Firestore needs this no-argument constructor to build objects when deserializing.
     */
    public Appointment() {
    }

    public Appointment(String type, String date, String time, String reason, boolean isPast, String userId) {
        this.type = type;
        this.date = date;
        this.time = time;
        this.reason = reason;
        this.isPast = isPast;
        this.userId = userId;
    }
}
