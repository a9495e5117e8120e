/*
 * Carries one medication record between Firestore and the screens. The full constructor leaves
 * userId null and taken false, so callers set those fields separately when they need them.
 */
package com.example.cuida.data.model;

/**
 * Firestore model of one medication in "medicamentos", with public fields read and written
 * directly by the mapper.
 */
public class Medication {

    /**
     * The document's id, copied in by MedicationViewModel after reading so that update and delete
     * can address the record.
     */
    public String id;

    public String name;
    /** Time of day as zero-padded "HH:mm". */
    public String time;
    /** The route text chosen in the dialog, e.g. "Via Oral". */
    public String dosage;
    public String notes;
    public String userId;
    /**
     * Flipped in place by MedicationAdapter when the row's box changes, before its listener is
     * called.
     */
    public boolean taken;

    /**
     * Firestore needs this no-argument constructor to build objects when deserializing.
     */
    public Medication() {
    }

    public Medication(String name, String time, String dosage, String notes, String id) {
        this.name = name;
        this.time = time;
        this.dosage = dosage;
        this.notes = notes;
        this.id = id;
    }
}
