/*
 * Lists exercises in a RecyclerView and highlights one row as the current choice. selectedPos is
 * shared by the adapter and every holder, and it starts at 0, so the first row is highlighted
 * before any tap. A tap on a row reports that row's exercise to the ExerciseClickListener, then
 * redraws the old and the new selected rows. On each redraw, onBindViewHolder reads selectedPos to
 * set the row's selected state and background.
 */
package com.vellarix.burn.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellarix.burn.R;
import com.vellarix.burn.ui.POJO.Exercise;

import java.util.ArrayList;

public class ExerciseAdapter
        extends RecyclerView.Adapter<ExerciseAdapter.ExerciseViewHolder> {


    private ArrayList<Exercise> exercises;
    private int selectedPos = 0;
    private ExerciseClickListener listener;

    public interface ExerciseClickListener {
        void onListItemClick(Exercise ex);
    }

    public ExerciseAdapter(ArrayList<Exercise> exercises, ExerciseClickListener listener) {
        this.exercises = exercises;
        this.listener = listener;
    }

    @Override
    public ExerciseAdapter.ExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_exercise, parent, false);
        return new ExerciseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ExerciseViewHolder holder, int position) {

        Context context = holder.itemView.getContext();
        // Both the selected state and the background are set on every bind because a recycled row
        // view keeps the look of the row it showed before.
        holder.itemView.setSelected(selectedPos == position);

        if(selectedPos == position) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.bind(context, position);
    }

    @Override
    public int getItemCount() {
        return this.exercises == null ? 0 : this.exercises.size();
    }

    class ExerciseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.exercise_name_tv)
        TextView exerciseNameTextView;
        @BindView(R.id.caloriespm_tv)
        TextView caloriespm_tv;

        public ExerciseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder is its own click listener, so each tap reaches onClick with this holder's
            // current position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            Exercise selectedExercise = exercises.get(adapterPosition);
            listener.onListItemClick(selectedExercise);
            // The order matters: the old row is redrawn first, while selectedPos still points at
            // it, so it loses its highlight. Then the new position is stored and its row is
            // redrawn highlighted.
            notifyItemChanged(selectedPos);
            selectedPos = getLayoutPosition();
            notifyItemChanged(selectedPos);
        }

        public void bind(final Context context, int position) {
            final Exercise exercise = exercises.get(position);

            exerciseNameTextView.setText(exercise.getName());
            // The value is converted with String.valueOf, with no fixed number of decimals.
            caloriespm_tv.setText(String.valueOf(exercise.getCaloriespm()));
        }
    }
}
