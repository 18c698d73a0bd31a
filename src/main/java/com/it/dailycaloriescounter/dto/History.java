/*
 * Holds one day's meal record as plain strings, plus a date. For each of five meal kinds
 * (breakfast, lunch, dinner, snack and party) it keeps a type, a food count and totals for
 * calories, carbs, fat, sugar and protein. Each field starts as "", so a getter returns null only
 * if null was stored through a setter or by direct field access. Numbers stay as text, so callers
 * parse them; an unset total is "", which Integer.parseInt rejects. Implementing Serializable lets
 * a whole History, with all its fields, pass through Java serialization.
 */
package com.it.dailycaloriescounter.dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming a field makes instances serialized before the change fail to deserialize.
 */
public class History implements Serializable{

    /**
     * The fields are package-private, so other classes in this package can read or change them
     * without the accessors.
     */
    String date = "";
    String typeBreakfast = "";
    String typeDinner = "";
    String typeLunch = "";
    String typeSnack = "";
    String typeParty = "";
    /**
     * Counts are kept as text like the totals, so a caller doing arithmetic must parse them first.
     */
    String numberOfBreakFastFood ="";
    String numberOfDinnerFood = "";
    String numberOfLunchFood = "";
    String numberOfSnackFood = "";
    String numberOfPartyFood = "";
    String breakfastTotalCal = "";
    String lunchtotalCal = "";
    String dinnertotalCal = "";
    String snacktotalCal = "";
    String partytotalCal = "";
    /**
     * Field names vary in case and spelling across meals (breakfasttotalCar, SnaktotalFat,
     * Dinnertotalsuger), and their accessors follow the same spellings, so code that reaches them
     * must use each name exactly as written.
     */
    String lunchtotalCarb = "";
    String breakfasttotalCar = "";
    String DinnertotalCarb = "";
    String SnacktotalCarb = "";
    String PartytotalCarb = "";
    String lunchtotalFat = "";
    String breakfasttotalFat = "";
    String DinnertotalFat = "";
    String SnaktotalFat = "";
    String PartytotalFat = "";
    String lunchtotalsuger = "";
    String breakfasttotalsuger = "";
    String Dinnertotalsuger = "";
    String Snacktotalsuger = "";
    String Partytotalsuger = "";
    String lunchtotalPro = "";
    String breakfasttotalPro = "";
    String DinnertotalPro = "";
    String SnacktotalPro = "";
    String PartytotalPro = "";


    /**
     * The date is stored as given, with no format imposed, so ordering or comparing histories
     * depends on what setDate received.
     */
    public String getDate() {
        return date;
    }

    public String getTypeSnack() {

        return typeSnack;
    }

    public void setTypeSnack(String typeSnack) {
        this.typeSnack = typeSnack;
    }

    public String getTypeParty() {
        return typeParty;
    }

    public void setTypeParty(String typeParty) {
        this.typeParty = typeParty;
    }

    public String getNumberOfSnackFood() {
        return numberOfSnackFood;
    }

    public void setNumberOfSnackFood(String numberOfSnackFood) {
        this.numberOfSnackFood = numberOfSnackFood;
    }

    public String getNumberOfPartyFood() {
        return numberOfPartyFood;
    }

    public void setNumberOfPartyFood(String numberOfPartyFood) {
        this.numberOfPartyFood = numberOfPartyFood;
    }

    public String getSnacktotalCal() {
        return snacktotalCal;
    }

    public void setSnacktotalCal(String snacktotalCal) {
        this.snacktotalCal = snacktotalCal;
    }

    public String getPartytotalCal() {
        return partytotalCal;
    }

    public void setPartytotalCal(String partytotalCal) {
        this.partytotalCal = partytotalCal;
    }

    public String getSnacktotalCarb() {
        return SnacktotalCarb;
    }

    public void setSnacktotalCarb(String snacktotalCarb) {
        // The parameter differs from the field only in the case of its first letter, so the bare
        // name on the left is the field; if the parameter had the field's exact name, this line
        // would assign the parameter to itself and leave the field unchanged.
        SnacktotalCarb = snacktotalCarb;
    }

    public String getPartytotalCarb() {
        return PartytotalCarb;
    }

    public void setPartytotalCarb(String partytotalCarb) {
        PartytotalCarb = partytotalCarb;
    }

    public String getSnaktotalFat() {
        return SnaktotalFat;
    }

    public void setSnaktotalFat(String snaktotalFat) {
        SnaktotalFat = snaktotalFat;
    }

    public String getPartytotalFat() {
        return PartytotalFat;
    }

    public void setPartytotalFat(String partytotalFat) {
        PartytotalFat = partytotalFat;
    }

    public String getSnacktotalsuger() {
        return Snacktotalsuger;
    }

    public void setSnacktotalsuger(String snacktotalsuger) {
        Snacktotalsuger = snacktotalsuger;
    }

    public String getPartytotalsuger() {
        return Partytotalsuger;
    }

    public void setPartytotalsuger(String partytotalsuger) {
        Partytotalsuger = partytotalsuger;
    }

    public String getSnacktotalPro() {
        return SnacktotalPro;
    }

    public void setSnacktotalPro(String snacktotalPro) {
        SnacktotalPro = snacktotalPro;
    }

    public String getPartytotalPro() {
        return PartytotalPro;
    }

    public void setPartytotalPro(String partytotalPro) {
        PartytotalPro = partytotalPro;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTypeBreakfast() {
        return typeBreakfast;
    }

    public void setTypeBreakfast(String typeBreakfast) {
        this.typeBreakfast = typeBreakfast;
    }

    public String getTypeDinner() {
        return typeDinner;
    }

    public void setTypeDinner(String typeDinner) {
        this.typeDinner = typeDinner;
    }

    public String getTypeLunch() {
        return typeLunch;
    }

    public void setTypeLunch(String typeLunch) {
        this.typeLunch = typeLunch;
    }

    public String getNumberOfBreakFastFood() {
        return numberOfBreakFastFood;
    }

    public void setNumberOfBreakFastFood(String numberOfBreakFastFood) {
        this.numberOfBreakFastFood = numberOfBreakFastFood;
    }

    public String getNumberOfDinnerFood() {
        return numberOfDinnerFood;
    }

    public void setNumberOfDinnerFood(String numberOfDinnerFood) {
        this.numberOfDinnerFood = numberOfDinnerFood;
    }

    public String getNumberOfLunchFood() {
        return numberOfLunchFood;
    }

    public void setNumberOfLunchFood(String numberOfLunchFood) {
        this.numberOfLunchFood = numberOfLunchFood;
    }

    public String getBreakfastTotalCal() {
        return breakfastTotalCal;
    }

    /**
     * Unlike the other meals, breakfast's calorie total uses a capital T in TotalCal, so
     * getBreakfastTotalCal is its accessor.
     */
    public void setBreakfastTotalCal(String breakfastTotalCal) {
        this.breakfastTotalCal = breakfastTotalCal;
    }

    public String getLunchtotalCal() {
        return lunchtotalCal;
    }

    public void setLunchtotalCal(String lunchtotalCal) {
        this.lunchtotalCal = lunchtotalCal;
    }

    public String getDinnertotalCal() {
        return dinnertotalCal;
    }

    public void setDinnertotalCal(String dinnertotalCal) {
        this.dinnertotalCal = dinnertotalCal;
    }

    public String getLunchtotalCarb() {
        return lunchtotalCarb;
    }

    public void setLunchtotalCarb(String lunchtotalCarb) {
        this.lunchtotalCarb = lunchtotalCarb;
    }

    /**
     * Breakfast's carb total is reached through getBreakfasttotalCar and setBreakfasttotalCar; no
     * breakfast accessor ends in Carb.
     */
    public String getBreakfasttotalCar() {
        return breakfasttotalCar;
    }

    public void setBreakfasttotalCar(String breakfasttotalCar) {
        this.breakfasttotalCar = breakfasttotalCar;
    }

    public String getDinnertotalCarb() {
        return DinnertotalCarb;
    }

    public void setDinnertotalCarb(String dinnertotalCarb) {
        // This setter has the same case-only difference as the snack setters: if the field were
        // renamed to dinnertotalCarb, this line would assign the parameter to itself.
        DinnertotalCarb = dinnertotalCarb;
    }

    public String getLunchtotalFat() {
        return lunchtotalFat;
    }

    public void setLunchtotalFat(String lunchtotalFat) {
        this.lunchtotalFat = lunchtotalFat;
    }

    public String getBreakfasttotalFat() {
        return breakfasttotalFat;
    }

    public void setBreakfasttotalFat(String breakfasttotalFat) {
        this.breakfasttotalFat = breakfasttotalFat;
    }

    public String getDinnertotalFat() {
        return DinnertotalFat;
    }

    public void setDinnertotalFat(String dinnertotalFat) {
        DinnertotalFat = dinnertotalFat;
    }

    public String getLunchtotalsuger() {
        return lunchtotalsuger;
    }

    public void setLunchtotalsuger(String lunchtotalsuger) {
        this.lunchtotalsuger = lunchtotalsuger;
    }

    public String getBreakfasttotalsuger() {
        return breakfasttotalsuger;
    }

    public void setBreakfasttotalsuger(String breakfasttotalsuger) {
        this.breakfasttotalsuger = breakfasttotalsuger;
    }

    public String getDinnertotalsuger() {
        return Dinnertotalsuger;
    }

    public void setDinnertotalsuger(String dinnertotalsuger) {
        Dinnertotalsuger = dinnertotalsuger;
    }

    public String getLunchtotalPro() {
        return lunchtotalPro;
    }

    public void setLunchtotalPro(String lunchtotalPro) {
        this.lunchtotalPro = lunchtotalPro;
    }

    public String getBreakfasttotalPro() {
        return breakfasttotalPro;
    }

    public void setBreakfasttotalPro(String breakfasttotalPro) {
        this.breakfasttotalPro = breakfasttotalPro;
    }

    public String getDinnertotalPro() {
        return DinnertotalPro;
    }

    public void setDinnertotalPro(String dinnertotalPro) {
        // Like every setter here, this stores the reference as given, with no trimming or null
        // check, and returns nothing to chain on.
        DinnertotalPro = dinnertotalPro;
    }
}
