/*
 * Keeps two live lists of the signed-in user's appointments from the "consultas" collection, one
 * for entries whose isPast flag is false and one for entries whose flag is true, each fed by its
 * own Firestore snapshot listener started in the constructor. The future listener compares each
 * appointment's date and time with the clock. When that moment has gone by, it sets the stored
 * flag to true instead of listing the entry, and the past query then matches that document. Both
 * lists are sorted by their parsed "dd/MM/yyyy HH:mm" value, and the listeners are detached in
 * onCleared.
 */
package com.example.cuida.ui.appointments;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.cuida.data.model.Appointment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppointmentsViewModel extends AndroidViewModel {

    /**
     * Both lists start as empty lists, not null, so observers get an empty list before the first
     * snapshot arrives.
     */
    private final MutableLiveData<List<Appointment>> futureAppointments;
    private final MutableLiveData<List<Appointment>> pastAppointments;

    private final FirebaseFirestore db;
    private final FirebaseAuth auth;
    /**
     * These stay null when nobody was signed in at construction.
     */
    private ListenerRegistration futureRegistration;
    private ListenerRegistration pastRegistration;

    public AppointmentsViewModel(@NonNull Application application) {
        super(application);
        futureAppointments = new MutableLiveData<>(new ArrayList<>());
        pastAppointments = new MutableLiveData<>(new ArrayList<>());
        db = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();

        fetchAppointments();
    }

    /**
     * This runs only from the constructor, so the user is read once; a sign-in that happens later
     * does not attach listeners for this instance.
     */
    private void fetchAppointments() {
        if (auth.getCurrentUser() == null) return;
        String userId = auth.getCurrentUser().getUid();

        // Future
        futureRegistration = db.collection("consultas")
                .whereEqualTo("userId", userId)
                .whereEqualTo("isPast", false)
                .addSnapshotListener((value, error) -> {
                    // On a listener error the list last posted stays as it was.
                    if (error != null) {
                        Log.e("AppointmentsVM", "Listen failed for future.", error);
                        return;
                    }
                    List<Appointment> apps = new ArrayList<>();
                    
                    // The cut-off is taken per snapshot, so an appointment that passes while its
                    // query doesn't change stays listed until the next snapshot.
                    Date now = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
                    
                    if (value != null) {
                        for (QueryDocumentSnapshot doc : value) {
                            Appointment app = doc.toObject(Appointment.class);
                            
                            // Verifica se a consulta já passou
                            try {
                                // Date and time are joined with one space to fit the pattern; a
                                // null field becomes the text "null", fails to parse and lands in
                                // the catch.
                                Date appDate = format.parse(app.date + " " + app.time);
                                // The update is not awaited. Once it is stored, the document
                                // leaves this query and the past listener's query picks it up.
                                if (appDate != null && appDate.before(now)) {
                                    // Se passou, atualiza no banco para isPast = true
                                    db.collection("consultas").document(doc.getId()).update("isPast", true);
                                } else {
                                    apps.add(app);
                                }
                            } catch (ParseException e) {
                                // Se der erro no parse, mantém na lista futura
                                apps.add(app);
                            }
                        }
                    }
                    // This sorts ascending, nearest appointment first; a pair where either side
                    // fails to parse compares as equal.
                    apps.sort((a, b) -> {
                        try {
                            Date dateA = format.parse(a.date + " " + a.time);
                            Date dateB = format.parse(b.date + " " + b.time);
                            return dateA.compareTo(dateB);
                        } catch (ParseException e) {
                            return 0;
                        }
                    });
                    // Firestore delivers snapshot callbacks on the main thread by default, which
                    // setValue requires.
                    futureAppointments.setValue(apps);
                });

        // Past
        pastRegistration = db.collection("consultas")
                .whereEqualTo("userId", userId)
                .whereEqualTo("isPast", true)
                .addSnapshotListener((value, error) -> {
                    if (error != null) {
                        Log.e("AppointmentsVM", "Listen failed for past.", error);
                        return;
                    }
                    // Past entries are listed as stored, without checking their dates again.
                    List<Appointment> apps = new ArrayList<>();
                    if (value != null) {
                        for (QueryDocumentSnapshot doc : value) {
                            apps.add(doc.toObject(Appointment.class));
                        }
                    }
                    // Sort descending for past
                    apps.sort((a, b) -> {
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
                            Date dateA = format.parse(a.date + " " + a.time);
                            Date dateB = format.parse(b.date + " " + b.time);
                            // Comparing B against A reverses the order, so the most recent past
                            // appointment comes first.
                            return dateB.compareTo(dateA);
                        } catch (ParseException e) {
                            return 0;
                        }
                    });
                    pastAppointments.setValue(apps);
                });
    }

    @Override
    protected void onCleared() {
        // Both listeners stop with the screen; none were attached when nobody was signed in.
        if (futureRegistration != null) futureRegistration.remove();
        if (pastRegistration != null) pastRegistration.remove();
    }

    public LiveData<List<Appointment>> getFutureAppointments() {
        return futureAppointments;
    }

    public LiveData<List<Appointment>> getPastAppointments() {
        return pastAppointments;
    }

    /**
     * This does nothing when nobody is signed in. It stamps the caller's object with the user id
     * so the listeners' userId filter matches the new document. The write's outcome is only
     * logged.
     */
    public void insert(Appointment appointment) {
        if (auth.getCurrentUser() == null) return;
        String userId = auth.getCurrentUser().getUid();
        appointment.userId = userId;

        db.collection("consultas")
                .add(appointment)
                .addOnSuccessListener(documentReference -> Log.d("AppointmentsVM", "Appointment added"))
                .addOnFailureListener(e -> Log.w("AppointmentsVM", "Error adding appointment", e));
    }
}
