/*
 * Adapts TimeSlot objects to buttons. Every bind recomputes enabled state, selected state, tint
 * and text colour from the slot. A click on a free slot passes only its time to the listener, and
 * the adapter does not change the selection itself: the new selection appears once the caller
 * updates the slots and sets them again.
 */
package com.example.cuida.ui.schedule;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cuida.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the time slots as buttons: a booked slot is disabled and greyed, the selected one is
 * filled with the primary colour, and a click on a free slot is handed to the listener.
 */
public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.TimeSlotViewHolder> {

    public interface OnTimeSlotSelectedListener {
        void onTimeSlotSelected(String time);
    }

    private List<TimeSlot> timeSlots = new ArrayList<>();
    /**
     * May be null; clicks then do nothing.
     */
    private OnTimeSlotSelectedListener listener;

    public void setTimeSlots(List<TimeSlot> timeSlots) {
        this.timeSlots = timeSlots != null ? timeSlots : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnTimeSlotSelectedListener(OnTimeSlotSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TimeSlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_slot, parent, false);
        return new TimeSlotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeSlotViewHolder holder, int position) {
        TimeSlot slot = timeSlots.get(position);
        Button button = holder.button;
        button.setText(slot.getTime());
        // A booked slot cannot be clicked at all, and the click handler checks it again below.
        button.setEnabled(!slot.isBooked());
        // Sets the view's selected state as well, for any state-based drawables in the item
        // layout.
        button.setSelected(slot.isSelected());

        // Booked outranks selected. For example, a booked and selected slot is grey with white
        // text, a selected free slot is primary with white text, and a free one is white with
        // primary text.
        int background = slot.isBooked() ? R.color.text_secondary
                : slot.isSelected() ? R.color.primary_color : R.color.white;
        int text = slot.isSelected() || slot.isBooked() ? R.color.white : R.color.primary_color;
        // Tinting keeps the button's own background shape while changing its colour.
        button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(button.getContext(), background)));
        button.setTextColor(ContextCompat.getColor(button.getContext(), text));

        button.setOnClickListener(v -> {
            // Only the time string is passed on, so the listener finds the slot by its "HH:mm"
            // text.
            if (!slot.isBooked() && listener != null) {
                listener.onTimeSlotSelected(slot.getTime());
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeSlots.size();
    }

    static class TimeSlotViewHolder extends RecyclerView.ViewHolder {
        final Button button;

        TimeSlotViewHolder(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btn_time_slot);
        }
    }
}
