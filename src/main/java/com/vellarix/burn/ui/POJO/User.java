package com.vellarix.burn.ui.POJO;

/**
 * The user record under users/&lt;uid&gt;. The database fills its fields by name, so the field names
 * are the record's keys.
 */
public class User {
    private String gender;
    private String weight;
    private String unit;
    private int totalCaloriesBurned;
    private int userDailyGoal;

    public User() {

    }

    public String getGender() {
        return gender;
    }

    public String getWeight() {
        return weight;
    }

    public String getUnit() {
        return unit;
    }

    public int getTotalCaloriesBurned() {
        return totalCaloriesBurned;
    }

    public int getUserDailyGoal() {
        return userDailyGoal;
    }
}
