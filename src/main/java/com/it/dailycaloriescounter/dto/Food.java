/*
 * Mutable holder with no parsing or checks. Every nutrient is kept as the String it was given, so
 * callers parse it themselves, as the tests do by stripping a trailing g before Float.parseFloat.
 * Getters return exactly what the setters stored, null included.
 */
package com.it.dailycaloriescounter.dto;

/**
 * One food as found by the search, and one saved meal row as read from the database. Gson writes
 * lists of Food that are read back as NutritionFact, so the nutrient fields share their names.
 */
public class Food {

    String name;
    /**
     * Gson uses field names as JSON keys, so these spellings are what gets written. Renaming
     * servingSixe or protien here but not in NutritionFact would stop those values being read
     * back.
     */
    String servingSixe;
    String link;
    String calories;
    String carbs;
    String fat;
    String protien;
    String sugar;
    String info;
    String food;
    String type;
    /**
     * Boxed Long, so unlike the other non-string fields it reads as null until set.
     */
    Long date;
    /**
     * Two separate flags, both false by default; nothing in this class ties one to the other.
     */
    boolean checked;
    boolean adapterChecked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServingSixe() {
        return servingSixe;
    }

    public void setServingSixe(String servingSixe) {
        this.servingSixe = servingSixe;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getCarbs() {
        return carbs;
    }

    public void setCarbs(String carbs) {
        this.carbs = carbs;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getProtien() {
        return protien;
    }

    public void setProtien(String protien) {
        this.protien = protien;
    }

    public String getSugar() {
        return sugar;
    }

    public void setSugar(String sugar) {
        this.sugar = sugar;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isAdapterChecked() {
        return adapterChecked;
    }

    public void setAdapterChecked(boolean adapterChecked) {
        this.adapterChecked = adapterChecked;
    }
}
