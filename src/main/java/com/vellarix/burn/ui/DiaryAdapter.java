/*
 * Shows workout entries in a RecyclerView, one diary_list_item row per entry. onCreateViewHolder
 * inflates a row and has ButterKnife bind its four TextViews. onBindViewHolder passes the position
 * to the holder, which sorts the shared list newest first and fills the row from the entry at that
 * position. The list given to the constructor is held by reference, so the caller's list is
 * reordered in place by each bind.
 */
package com.vellarix.burn.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellarix.burn.R;
import com.vellarix.burn.ui.POJO.WorkoutEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.DiaryViewHolder> {

    private ArrayList<WorkoutEntry> workoutEntries;

    public DiaryAdapter(ArrayList<WorkoutEntry> workoutEntries) {
        this.workoutEntries = workoutEntries;
    }

    @Override
    public void onBindViewHolder(DiaryViewHolder holder, int position) {
        holder.bind(holder.itemView.getContext(), position);
    }

    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_list_item, parent, false);
        return new DiaryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of throwing.
        return workoutEntries == null ? 0 : workoutEntries.size();
    }

    class DiaryViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.entryName) TextView entryName;
        @BindView(R.id.entryDate) TextView entryDate;
        @BindView(R.id.entryDuration) TextView entryDuration;
        @BindView(R.id.entryCals) TextView entryCals;

        public DiaryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Context context, int position){
            // Newest entries first
            Collections.sort(workoutEntries, new Comparator<WorkoutEntry>() {
                @Override
                public int compare(WorkoutEntry o1, WorkoutEntry o2) {
                    // The arguments are swapped, o2 before o1, to get descending order: a
                    // timestamp of 2000 ranks before 1000.
                    return Long.compare(o2.getDateTimeISO(), o1.getDateTimeISO());
                }
            });

            WorkoutEntry currentWorkoutEntry = workoutEntries.get(position);
            String name = currentWorkoutEntry.getName();
            long dateInMillis = currentWorkoutEntry.getDateTimeISO();
            Date date = new Date(dateInMillis);
            // The pattern gives the month name and day, then 12-hour time with seconds, in the
            // device's default locale.
            SimpleDateFormat format = new SimpleDateFormat("MMM dd, h:mm:ss a", Locale.getDefault());
            String dateStr = format.format(date);
            // Integer division truncates to whole minutes: 119999 ms gives 1, and anything under
            // 60000 ms gives 0, which is shown as "< 1".
            long durationInMin = currentWorkoutEntry.getDurationInMils() / 60000;
            if(durationInMin < 1){
                entryDuration.setText("< 1");
            } else {
                entryDuration.setText(String.valueOf(durationInMin));
            }
            double cals = currentWorkoutEntry.getSessionCalBurnt();

            entryName.setText(name);
            entryDate.setText(dateStr);

            // One decimal place, for example 12.34 becomes "12.3". Because the default locale
            // applies, the separator can be a comma.
            entryCals.setText(String.format("%.1f", cals));

        }
    }
}
