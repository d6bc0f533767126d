/*
 * Feeds a list of exercises into a RecyclerView as cards, showing at most the first three. Each
 * card is sized to a share of the screen width and shows the exercise name, its calories per
 * minute and an image that Glide loads from the exercise's video URL. A tap looks up the exercise
 * at the holder's current adapter position and passes it to the listener given in the constructor.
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

public class QuickWorkoutAdapter extends RecyclerView.Adapter<QuickWorkoutAdapter.QuickWorkoutViewHolder> {

    private ArrayList<Exercise> exercises;
    private QuickWorkoutClickListener listener;

    public QuickWorkoutAdapter(ArrayList<Exercise> exercises, QuickWorkoutClickListener listener) {
        this.exercises = exercises;
        this.listener = listener;
    }

    public interface QuickWorkoutClickListener {

        void onListItemClick(Exercise selectedExercise);
    }

    @Override
    public QuickWorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_quick_workout, parent, false);

        //Adjusting the width of the item view
        DisplayMetrics displayMetrics = parent.getContext().getResources().getDisplayMetrics();

        //the item width is 29% of the window width
        int width = displayMetrics.widthPixels * 29 / 100;
        // Inflating with a parent and false gives the view layout params, so they can be set here;
        // a 1080-pixel-wide screen gives 1080 * 29 / 100 = 313 pixels, since multiplying before
        // dividing keeps integer precision.
        view.getLayoutParams().width = width;


        return new QuickWorkoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuickWorkoutViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        holder.bind(context, position);

    }

    @Override
    public int getItemCount() {
        //show at most three exercises
        return exercises == null ? 0 : Math.min(3, exercises.size());
    }

    class QuickWorkoutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.quick_workout_name_tv)
        TextView nameTextView;
        @BindView(R.id.quick_workout_caloriespm_tv)
        TextView calTextView;
        @BindView(R.id.quick_workout_image)
        ImageView imageView;


        public QuickWorkoutViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the adapter position at tap time rather than a stored index, so a holder
            // recycled for another row sends the exercise it now shows.
            Exercise selectedExercise = exercises.get(getAdapterPosition());
            listener.onListItemClick(selectedExercise);
        }

        public void bind(Context context, int position) {
            Exercise selectedExercise = exercises.get(position);
            nameTextView.setText(selectedExercise.getName());
            // Shows the number followed by " Cal/min".
            calTextView.setText(String.valueOf(selectedExercise.getCaloriespm()) + " Cal/min");
            // Glide ties the load to this context's lifecycle and puts the result into the card's
            // image view.
            Glide.with(context).load(selectedExercise.getVideoURL()).into(imageView);
        }
    }
}
