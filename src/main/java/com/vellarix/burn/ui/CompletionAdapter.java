/*
 * Turns a list of exercises into fixed-width cards for a horizontal list, showing at most the
 * first ten. Each holder fills in the name, calories per minute and an image loaded from the
 * exercise's video address. Clicks on a card are reported through the listener with the exercise
 * at that card's position. A null list shows no cards.
 */
package com.vellarix.burn.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.vellarix.burn.R;
import com.vellarix.burn.ui.POJO.Exercise;

import java.util.ArrayList;

public class CompletionAdapter extends RecyclerView.Adapter<CompletionAdapter.CompletionWorkoutViewHolder> {
    private ArrayList<Exercise> exercises;
    /**
     * Receives the clicked exercise. CompletionActivity implements it to start the instruction
     * screen.
     */
    private CompletionWorkoutClickListener listener;

    public interface CompletionWorkoutClickListener {
        void onListItemClick(Exercise listItem);
    }

    public CompletionAdapter(ArrayList<Exercise> exercises, CompletionWorkoutClickListener listener) {
        this.exercises = exercises;
        this.listener = listener;
    }

    @Override
    public CompletionWorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutIdForListItem = R.layout.list_completion_workout;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(layoutIdForListItem, parent, false);
        DisplayMetrics metrics = parent.getContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        // Each item takes 33% of the screen width
        itemView.getLayoutParams().width = (screenWidth * 330) / 1000;
        return new CompletionWorkoutViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CompletionWorkoutViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        holder.bind(context, position);
    }

    @Override
    public int getItemCount() {
        if (this.exercises == null) {
            return 0;
        }
        // Caps the count so 25 exercises show 10, 4 show 4, and a null list shows none.
        return this.exercises.size() > 10 ? 10 : this.exercises.size();
    }

    class CompletionWorkoutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.completion_workout_caloriespm_tv)
        TextView calTextView;
        @BindView(R.id.completion_workout_image)
        ImageView imageView;
        @BindView(R.id.completion_workout_name_tv)
        TextView nameTextView;

        public CompletionWorkoutViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Makes the whole card clickable, with this holder handling the tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it matches what the holder currently shows
            // rather than its first binding.
            int clickedPosition = getAdapterPosition();
            Exercise exercise = CompletionAdapter.this.exercises.get(clickedPosition);
            CompletionAdapter.this.listener.onListItemClick(exercise);
        }

        public void bind(Context context, int listIndex) {
            Exercise exercise = CompletionAdapter.this.exercises.get(listIndex);
            this.nameTextView.setText(exercise.getName());
            // A value of 8 displays as "8 Cal/min".
            this.calTextView.setText(String.valueOf(exercise.getCaloriespm()) + " Cal/min");
            // Glide ties the load to the context's lifecycle and replaces any earlier request on
            // this reused image view.
            Glide.with(context).load(exercise.getVideoURL()).into(this.imageView);
        }
    }
}
