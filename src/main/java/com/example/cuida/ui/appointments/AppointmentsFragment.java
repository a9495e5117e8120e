/*
 * Lists appointments in two RecyclerViews, one for future and one for past, each with its own
 * adapter. A fragment-scoped AppointmentsViewModel feeds both lists through LiveData. The book
 * button navigates to the schedule screen, and coming back rebuilds the view, which observes the
 * same lists again.
 */
package com.example.cuida.ui.appointments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cuida.R;

/**
 * Lists the user's future and past appointments from AppointmentsViewModel and leads to the
 * schedule screen to book a new one.
 */
public class AppointmentsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_appointments, container, false);

        // Scoped to this fragment, so both lists read from one instance, and the instance outlives
        // a rebuild of the view.
        AppointmentsViewModel appointmentsViewModel = new ViewModelProvider(this).get(AppointmentsViewModel.class);

        // Each list gets its own adapter, so future and past update independently when their
        // LiveData changes.
        AppointmentAdapter futureAdapter = new AppointmentAdapter();
        RecyclerView recyclerFuture = root.findViewById(R.id.recycler_appointments_future);
        recyclerFuture.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerFuture.setAdapter(futureAdapter);

        AppointmentAdapter pastAdapter = new AppointmentAdapter();
        RecyclerView recyclerPast = root.findViewById(R.id.recycler_appointments_past);
        recyclerPast.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerPast.setAdapter(pastAdapter);

        // Tied to the view's lifecycle, so updates stop once the view is destroyed, and a rebuilt
        // view does not stack observers on top of old ones.
        appointmentsViewModel.getFutureAppointments().observe(getViewLifecycleOwner(), futureAdapter::setAppointments);
        appointmentsViewModel.getPastAppointments().observe(getViewLifecycleOwner(), pastAdapter::setAppointments);

        // The controller is found from the clicked view's host; the action id must lead from the
        // appointments destination.
        root.findViewById(R.id.button_book_appointment).setOnClickListener(v ->
                Navigation.findNavController(v).navigate(R.id.action_appointments_to_schedule));

        return root;
    }
}
