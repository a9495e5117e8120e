/*
 * Adapts a list of Appointment objects to RecyclerView rows. The owning screen pushes each new
 * list through setAppointments, which replaces the data and redraws every row, and binding copies
 * four fields into the row's text views.
 */
package com.example.cuida.ui.appointments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cuida.R;
import com.example.cuida.data.model.Appointment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per appointment: its date, time, doctor and reason.
 */
public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.AppointmentViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until the first list arrives.
     */
    private List<Appointment> appointments = new ArrayList<>();

    public void setAppointments(List<Appointment> appointments) {
        // A null list becomes an empty one, so the adapter never holds null. A non-null list is
        // kept by reference.
        this.appointments = appointments != null ? appointments : new ArrayList<>();
        // Redraws all rows, since no difference between old and new lists is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppointmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent supplies layout params, but attachToParent is false because RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appointment, parent, false);
        return new AppointmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppointmentViewHolder holder, int position) {
        Appointment appointment = appointments.get(position);
        holder.textDate.setText(appointment.date);
        holder.textTime.setText(appointment.time);
        holder.textType.setText(appointment.type);
        holder.textReason.setText(appointment.reason);
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    /**
     * Looks up the four text views once per row view, so rebinding a recycled row needs no further
     * searches.
     */
    static class AppointmentViewHolder extends RecyclerView.ViewHolder {
        final TextView textDate;
        final TextView textTime;
        final TextView textType;
        final TextView textReason;

        AppointmentViewHolder(@NonNull View itemView) {
            super(itemView);
            textDate = itemView.findViewById(R.id.text_date);
            textTime = itemView.findViewById(R.id.text_time);
            textType = itemView.findViewById(R.id.text_type);
            textReason = itemView.findViewById(R.id.text_reason);
        }
    }
}
