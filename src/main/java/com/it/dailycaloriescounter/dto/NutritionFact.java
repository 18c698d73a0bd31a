package com.it.dailycaloriescounter.dto;

/**
 * The nutrients of one food, read back by Gson from the lists of Food stored with each meal.
 */
public class NutritionFact {

    String name;
    String servingSixe;
    String calories;
    String carbs;
    String fat;
    String protien;
    String sugar;

    public String getName() {
        return name;
    }

    public String getServingSixe() {
        return servingSixe;
    }

    public String getCalories() {
        return calories;
    }

    public String getCarbs() {
        return carbs;
    }

    public String getFat() {
        return fat;
    }

    public String getProtien() {
        return protien;
    }

    public String getSugar() {
        return sugar;
    }
}
