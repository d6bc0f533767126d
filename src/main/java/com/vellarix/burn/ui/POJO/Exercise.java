/*
 * A value object for one exercise that crosses activity boundaries inside an Intent. writeToParcel
 * and the Parcel constructor must handle the same five fields in the same order, and CREATOR is
 * how the platform rebuilds the object on the receiving side. Once built, no field changes.
 */
package com.vellarix.burn.ui.POJO;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One exercise of a location's list, passed between screens as a Parcelable.
 */
public class Exercise implements Parcelable {
    private int id;
    private String name;
    private double caloriespm;
    private String videoURL;
    private String step;

    public Exercise(int id, String name, double caloriespm, String videoURL, String step) {
        this.id = id;
        this.name = name;
        this.caloriespm = caloriespm;
        this.videoURL = videoURL;
        this.step = step;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getCaloriespm() {
        return caloriespm;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public String getStep() {
        return step;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding or reordering a field here needs the same change in the Parcel constructor, or
        // every value after it is read from the wrong position.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeDouble(this.caloriespm);
        dest.writeString(this.videoURL);
        dest.writeString(this.step);
    }

    /**
     * Reads in writeToParcel order.
     */
    protected Exercise(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.caloriespm = in.readDouble();
        this.videoURL = in.readString();
        this.step = in.readString();
    }

    /**
     * Parcelable requires a public static CREATOR; getParcelableExtra uses it to call the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Exercise> CREATOR = new Parcelable.Creator<Exercise>() {
        @Override
        public Exercise createFromParcel(Parcel source) {
            return new Exercise(source);
        }

        @Override
        public Exercise[] newArray(int size) {
            return new Exercise[size];
        }
    };
}
