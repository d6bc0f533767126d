/*
 * Holds one logged workout session (two long values, a name, a calorie figure, a uid string and a
 * workout id) and lets it travel between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor write and read the six fields in one fixed order and with matching types, and
 * the platform rebuilds instances through the static CREATOR.
 */
package com.vellarix.burn.ui.POJO;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkoutEntry implements Parcelable {
    private long dateTimeISO;
    private long durationInMils;
    private String name;
    private double sessionCalBurnt;
    private String uid;
    private int workoutID;


    /**
     * Leaves every field at its Java default: the numbers are zero and both strings are null.
     */
    public WorkoutEntry() {

    }

    public WorkoutEntry(long dateTimeISO, long durationInMils, String name, double sessionCalBurnt, String uid, int workoutID) {
        this.dateTimeISO = dateTimeISO;
        this.durationInMils = durationInMils;
        this.name = name;
        this.sessionCalBurnt = sessionCalBurnt;
        this.uid = uid;
        this.workoutID = workoutID;
    }

    public long getDateTimeISO() {
        return dateTimeISO;
    }

    public void setDateTimeISO(long dateTimeISO) {
        this.dateTimeISO = dateTimeISO;
    }

    public long getDurationInMils() {
        return durationInMils;
    }

    public void setDurationInMils(long durationInMils) {
        this.durationInMils = durationInMils;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSessionCalBurnt() {
        return sessionCalBurnt;
    }

    public void setSessionCalBurnt(double sessionCalBurnt) {
        this.sessionCalBurnt = sessionCalBurnt;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getWorkoutID() {
        return workoutID;
    }

    public void setWorkoutID(int workoutID) {
        this.workoutID = workoutID;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors, which fits
        // because every field is a primitive or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this sequence, so reordering or adding a field
        // on one side only would shift values into the wrong fields.
        dest.writeLong(this.dateTimeISO);
        dest.writeLong(this.durationInMils);
        dest.writeString(this.name);
        dest.writeDouble(this.sessionCalBurnt);
        dest.writeString(this.uid);
        dest.writeInt(this.workoutID);
    }

    /**
     * Mirrors writeToParcel step for step; a string written as null reads back as null.
     */
    protected WorkoutEntry(Parcel in) {
        this.dateTimeISO = in.readLong();
        this.durationInMils = in.readLong();
        this.name = in.readString();
        this.sessionCalBurnt = in.readDouble();
        this.uid = in.readString();
        this.workoutID = in.readInt();
    }

    /**
     * The platform finds this static field by name when unparcelling; createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<WorkoutEntry> CREATOR = new Parcelable.Creator<WorkoutEntry>() {
        @Override
        public WorkoutEntry createFromParcel(Parcel source) {
            return new WorkoutEntry(source);
        }

        @Override
        public WorkoutEntry[] newArray(int size) {
            return new WorkoutEntry[size];
        }
    };
}
