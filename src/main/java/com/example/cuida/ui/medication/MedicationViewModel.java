/*
 * Keeps a live, time-sorted list of the signed-in user's medications from the "medicamentos"
 * collection through one Firestore snapshot listener started in the constructor, and exposes the
 * list's first entry as the next medication. Each document id is copied into the model's id field,
 * which update and delete use to address the document. The insert, update and delete methods write
 * straight to Firestore and only log the outcome, and the listener then delivers the changed list.
 */
package com.example.cuida.ui.medication;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.cuida.data.model.Medication;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.List;

public class MedicationViewModel extends AndroidViewModel {

    private final MutableLiveData<List<Medication>> allMedications;
    /**
     * This holds the earliest time of day in the list, whatever the clock says. At 12:00, with
     * "08:00" and "21:00" listed, it is still the "08:00" entry.
     */
    private final MutableLiveData<Medication> nextMedication;

    private final FirebaseFirestore db;
    private final FirebaseAuth auth;
    private ListenerRegistration registration;

    public MedicationViewModel(@NonNull Application application) {
        super(application);
        allMedications = new MutableLiveData<>(new java.util.ArrayList<>());
        nextMedication = new MutableLiveData<>(null);
        db = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();

        fetchMedications();
    }

    private void fetchMedications() {
        // With nobody signed in, no listener is attached; the list stays empty and the next
        // medication stays null.
        if (auth.getCurrentUser() == null) return;
        String userId = auth.getCurrentUser().getUid();

        registration = db.collection("medicamentos")
                .whereEqualTo("userId", userId)
                .addSnapshotListener((value, error) -> {
                    if (error != null) {
                        android.util.Log.e("MedicationViewModel", "Listen failed.", error);
                        return;
                    }
                    List<Medication> meds = new java.util.ArrayList<>();
                    if (value != null) {
                        for (QueryDocumentSnapshot doc : value) {
                            Medication med = doc.toObject(Medication.class);
                            // The id comes from the snapshot, so it matches the document whatever
                            // the stored body holds.
                            med.id = doc.getId();
                            meds.add(med);
                        }
                    }
                    // Ordenar localmente pelo tempo
                    meds.sort((m1, m2) -> {
                        // Null times sort last. The times are compared as strings, which follows
                        // clock order only for zero-padded "HH:mm": "09:15" comes before "14:00",
                        // but "9:15" would come after it because '9' > '1'.
                        if (m1.time == null && m2.time == null) return 0;
                        if (m1.time == null) return 1;
                        if (m2.time == null) return -1;
                        return m1.time.compareTo(m2.time);
                    });

                    allMedications.setValue(meds);
                    
                    // The next medication is reset to null when the list empties, so observers
                    // don't keep a deleted entry.
                    if (!meds.isEmpty()) {
                        nextMedication.setValue(meds.get(0));
                    } else {
                        nextMedication.setValue(null);
                    }
                });
    }

    @Override
    protected void onCleared() {
        if (registration != null) registration.remove();
    }

    public LiveData<List<Medication>> getAllMedications() {
        return allMedications;
    }

    public LiveData<Medication> getNextMedication() {
        return nextMedication;
    }

    /**
     * With nobody signed in this returns early and the id stays null. Callers that key work off
     * the id must allow for that.
     */
    public void insert(Medication medication) {
        if (auth.getCurrentUser() == null) return;
        medication.userId = auth.getCurrentUser().getUid();

        // The id is given before the write, so the caller can key the medication's alarm by it.
        DocumentReference document = db.collection("medicamentos").document();
        // document() makes the id locally, without a network round trip, so it is set before this
        // method returns.
        medication.id = document.getId();
        document.set(medication)
                .addOnSuccessListener(aVoid -> 
                        android.util.Log.d("MedicationViewModel", "Medication added"))
                .addOnFailureListener(e -> 
                        android.util.Log.w("MedicationViewModel", "Error adding medication", e));
    }

    /**
     * set replaces the whole document with the object's fields. The write is skipped when nobody
     * is signed in or the object has no id.
     */
    public void update(Medication medication) {
        if (auth.getCurrentUser() == null || medication.id == null) return;
        medication.userId = auth.getCurrentUser().getUid();
        
        db.collection("medicamentos").document(medication.id)
                .set(medication)
                .addOnSuccessListener(aVoid -> 
                        android.util.Log.d("MedicationViewModel", "Medication updated"))
                .addOnFailureListener(e -> 
                        android.util.Log.w("MedicationViewModel", "Error updating medication", e));
    }

    /**
     * The write is skipped under the same conditions as update. The result is only logged, so
     * callers can't tell whether the document was removed.
     */
    public void delete(Medication medication) {
        if (auth.getCurrentUser() == null || medication.id == null) return;
        
        db.collection("medicamentos").document(medication.id)
                .delete()
                .addOnSuccessListener(aVoid -> 
                        android.util.Log.d("MedicationViewModel", "Medication deleted"))
                .addOnFailureListener(e -> 
                        android.util.Log.w("MedicationViewModel", "Error deleting medication", e));
    }
}
