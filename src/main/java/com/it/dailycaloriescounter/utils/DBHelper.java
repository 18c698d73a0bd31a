/*
 * Stores meal entries in a single SQLite table named "information" inside the database "info", one
 * row per entry with a meal type, nutrient totals kept as text, a food description and an integer
 * date. insert and UpdateItem write rows, and each query method reads rows filtered by type, exact
 * date or a date range and turns each row into a Food object. Every method opens the database on
 * its own, catches any exception, prints it and returns whatever it built before the failure, so a
 * failed read yields an empty or partial list instead of an error.
 */
package com.it.dailycaloriescounter.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.it.dailycaloriescounter.dto.Food;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * onCreate runs only when the database file does not exist yet, and onUpgrade does nothing, so
     * raising this number or editing the CREATE statement leaves the table on existing installs
     * unchanged.
     */
    private static final int DATABASE_VERSION = 1;
    Context context;
    private static final String DATABASE_NAME = "info";
    private static final String TABLE_INFORMATION = "information";

    private static final String CN_TYPE = "type";
    private static final String CN_CALORY = "sum_calory";
    private static final String CN_FAT = "sum_fat";
    private static final String CN_CARBS = "sum_carbs";
    private static final String CN_PROTEIN = "sum_protein";
    private static final String CN_SUGER = "sum_suger";
    private static final String CN_FOOD = "food";
    private static final String CN_DATE = "date";

    public static final String DATE_TIME = "3";
    public static final String DRAFT = "0";
    public static final String FROM_USER_MESSAGE = "2";
    public static final String READ = "1";
    public static final String SEND = "1";
    public static final String UNREAD = "0";
    public static final String USER_MESSAGE = "1";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The table has no primary key or unique constraint, so several rows may share the same
        // type and date, and every reader below may return more than one entry per day.
        String q = "CREATE TABLE IF NOT EXISTS " + TABLE_INFORMATION + "(" + CN_TYPE + " " + "TEXT" + "," + CN_CALORY + " " + "TEXT" + "," + CN_FAT + " "
                +"TEXT"  + "," + CN_CARBS + " " + "TEXT" + "," + CN_PROTEIN + " "+ "TEXT" +","+ CN_SUGER+ " "+ "TEXT" +","+ CN_FOOD+ " "+ "TEXT" +","  + CN_DATE + " " + "INTEGER" + " )";
        db.execSQL(q);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The nutrient arguments are stored as text exactly as given. SQLiteDatabase.insert reports a
     * failure by returning -1 rather than throwing, and that return value is not checked here.
     */
    public void insert(String type, String calory, String fat, String carbs, String protein, String suger, String food, long date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CN_TYPE, type);
        values.put(CN_CALORY, calory);
        values.put(CN_FAT, fat);
        values.put(CN_CARBS, carbs);
        values.put(CN_PROTEIN, protein);
        values.put(CN_SUGER, suger);
        values.put(CN_FOOD, food);
        values.put(CN_DATE, date);
        try {
            db.insert(TABLE_INFORMATION, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts every row in the table whatever its type or date, so 0 means the table is empty or
     * the query failed.
     */
    public int getCheck() {
        int i = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String q = "select * from " + TABLE_INFORMATION;
            Cursor cr = db.rawQuery(q, null);
            if (cr != null) {
                i = cr.getCount();
                cr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Returns every row of one type across all dates. The food column goes into setInfo, and the
     * date is not copied into the Food objects.
     */
    public ArrayList<Food> getHistory(String type) {
        ArrayList<Food> list = new ArrayList<Food>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "select * from " + " " + TABLE_INFORMATION + " where " + CN_TYPE + "=?";
            Cursor cr = db.rawQuery(query, new String[]{type});
            while (cr.moveToNext()) {
                Food food = new Food();
                food.setCalories(cr.getString(cr.getColumnIndex(CN_CALORY)));
                food.setFat(cr.getString(cr.getColumnIndex(CN_FAT)));
                food.setCarbs(cr.getString(cr.getColumnIndex(CN_CARBS)));
                food.setProtien(cr.getString(cr.getColumnIndex(CN_PROTEIN)));
                food.setSugar(cr.getString(cr.getColumnIndex(CN_SUGER)));
                food.setInfo(cr.getString(cr.getColumnIndex(CN_FOOD)));
                list.add(food);
            }
            cr.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Takes the date as a string. SQLite gives the INTEGER column's numeric affinity to the bound
     * text, so "1700000000" matches a stored 1700000000. The result holds at most one Food.
     */
    public ArrayList<Food> getInfo(String type, String date) {
        ArrayList<Food> list = new ArrayList<Food>();
        try {
            SQLiteDatabase db = getReadableDatabase();

            Cursor cr = db.rawQuery("select * from" + " " + TABLE_INFORMATION + " where " + CN_DATE + "=?" + " and " + CN_TYPE + "=?"
                    , new String[]{date, type});

            // Only the last matching row is read
                cr.moveToPosition(cr.getCount()-1);
                    // With no match getCount is 0, so the cursor moves to position -1, before the
                    // first row, and reading a column throws; the catch then returns the empty
                    // list. With three matches the position is 2, the last row in the order SQLite
                    // returns them, because the query has no ORDER BY.
                    Food food = new Food();
                    food.setCalories(cr.getString(cr.getColumnIndex(CN_CALORY)));
                    food.setFat(cr.getString(cr.getColumnIndex(CN_FAT)));
                    food.setCarbs(cr.getString(cr.getColumnIndex(CN_CARBS)));
                    food.setProtien(cr.getString(cr.getColumnIndex(CN_PROTEIN)));
                    food.setSugar(cr.getString(cr.getColumnIndex(CN_SUGER)));
                    food.setInfo(cr.getString(cr.getColumnIndex(CN_FOOD)));
                   food.setDate(cr.getLong(cr.getColumnIndex(CN_DATE)));
                    list.add(food);
                    cr.close();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }



    /**
     * Uses the same type and date filter as getInfo but returns every matching row, and it sets
     * neither date nor type on the Food objects.
     */
    public ArrayList<Food> getHistoryInfo(String type, String date) {
        ArrayList<Food> list = new ArrayList<Food>();
        try {
            SQLiteDatabase db = getReadableDatabase();

            Cursor cr = db.rawQuery("select * from" + " " + TABLE_INFORMATION + " where " + CN_DATE + "=?" + " and " + CN_TYPE + "=?", new String[]{date, type});
            while (cr.moveToNext()) {

                    Food food = new Food();
                    food.setCalories(cr.getString(cr.getColumnIndex(CN_CALORY)));
                    food.setFat(cr.getString(cr.getColumnIndex(CN_FAT)));
                    food.setCarbs(cr.getString(cr.getColumnIndex(CN_CARBS)));
                    food.setProtien(cr.getString(cr.getColumnIndex(CN_PROTEIN)));
                    food.setSugar(cr.getString(cr.getColumnIndex(CN_SUGER)));
                    food.setInfo(cr.getString(cr.getColumnIndex(CN_FOOD)));
                    list.add(food);

            }
            cr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }



    /**
     * Returns the dates of the six newest rows, newest first. The values are not distinct, so
     * three entries on one day give that date three times, and fewer than six rows give a shorter
     * list.
     */
    public ArrayList<Long> getDate() {
        ArrayList<Long> list = new ArrayList<Long>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cr = db.rawQuery("SELECT * FROM " +TABLE_INFORMATION+ " order by "+" date"+ " desc"+" LIMIT 6", null);
            while (cr.moveToNext()) {
                list.add(cr.getLong(cr.getColumnIndex(CN_DATE)));
            }
            cr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the entries of every type on one date. The Long is written into the SQL text, and
     * each Food gets the date argument, which equals the stored value because of the filter.
     */
    public ArrayList<Food> getMealData(Long date) {
        ArrayList<Food> list = new ArrayList<Food>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cr = db.rawQuery("select * from" + " " + TABLE_INFORMATION + " where " +  CN_DATE + "=" + date, null);
            while (cr.moveToNext()) {
                Food food = new Food();
                food.setCalories(cr.getString(cr.getColumnIndex(CN_CALORY)));
                food.setFat(cr.getString(cr.getColumnIndex(CN_FAT)));
                food.setCarbs(cr.getString(cr.getColumnIndex(CN_CARBS)));
                food.setProtien(cr.getString(cr.getColumnIndex(CN_PROTEIN)));
                food.setSugar(cr.getString(cr.getColumnIndex(CN_SUGER)));
                food.setInfo(cr.getString(cr.getColumnIndex(CN_FOOD)));
                food.setType(cr.getString(cr.getColumnIndex(CN_TYPE)));
                food.setDate(date);

                list.add(food);
            }
            cr.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Binds the date as String.valueOf(date). Unlike getHistory and getMealData, this method puts
     * the food column into setFood rather than setInfo, so callers must read the matching Food
     * getter.
     */
    public ArrayList<Food> getAnalysis(Long date,String type) {
        ArrayList<Food> list = new ArrayList<Food>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cr = db.rawQuery("select * from" + " " + TABLE_INFORMATION + " where " +CN_DATE + "=?" + " and " + CN_TYPE + "=?", new String[]{String.valueOf(date), type});
            while (cr.moveToNext()) {
                Food food = new Food();
                food.setCalories(cr.getString(cr.getColumnIndex(CN_CALORY)));
                food.setFat(cr.getString(cr.getColumnIndex(CN_FAT)));
                food.setCarbs(cr.getString(cr.getColumnIndex(CN_CARBS)));
                food.setProtien(cr.getString(cr.getColumnIndex(CN_PROTEIN)));
                food.setSugar(cr.getString(cr.getColumnIndex(CN_SUGER)));
                food.setType(cr.getString(cr.getColumnIndex(CN_TYPE)));
                food.setFood(cr.getString(cr.getColumnIndex(CN_FOOD)));
                list.add(food);
            }
            cr.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each Food gets type, food text via setFood, and the stored date, so callers can group the
     * rows by day.
     */
    public ArrayList<Food> getThisWeakData(Long from, Long to) {
        ArrayList<Food> list = new ArrayList<Food>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // The range is inclusive at both ends: rows with from <= date <= to.
            // If the first argument is greater than the second, the list is empty.
            Cursor cr = db.rawQuery("select * from  information where  date >= " + from + " and date " + " <= " + to, null);
            while (cr.moveToNext()) {
                Food food = new Food();
                food.setCalories(cr.getString(cr.getColumnIndex(CN_CALORY)));
                food.setFat(cr.getString(cr.getColumnIndex(CN_FAT)));
                food.setCarbs(cr.getString(cr.getColumnIndex(CN_CARBS)));
                food.setProtien(cr.getString(cr.getColumnIndex(CN_PROTEIN)));
                food.setSugar(cr.getString(cr.getColumnIndex(CN_SUGER)));
                food.setType(cr.getString(cr.getColumnIndex(CN_TYPE)));
                food.setFood(cr.getString(cr.getColumnIndex(CN_FOOD)));
                food.setDate(cr.getLong(cr.getColumnIndex(CN_DATE)));
                list.add(food);
            }
            cr.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Puts the date into the SQL text and binds only the type. It returns the same fields as
     * getMealData except the date, which it leaves unset.
     */
    public ArrayList<Food> getCheckMealData(Long date, String type) {
        ArrayList<Food> list = new ArrayList<Food>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cr = db.rawQuery("select * from  information where  date = " + date + " and type = ?  ", new String[]{type});
            while (cr.moveToNext()) {
                Food food = new Food();
                food.setCalories(cr.getString(cr.getColumnIndex(CN_CALORY)));
                food.setFat(cr.getString(cr.getColumnIndex(CN_FAT)));
                food.setCarbs(cr.getString(cr.getColumnIndex(CN_CARBS)));
                food.setProtien(cr.getString(cr.getColumnIndex(CN_PROTEIN)));
                food.setSugar(cr.getString(cr.getColumnIndex(CN_SUGER)));
                food.setInfo(cr.getString(cr.getColumnIndex(CN_FOOD)));
                food.setType(cr.getString(cr.getColumnIndex(CN_TYPE)));
                list.add(food);
            }
            cr.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }
    /**
     * Overwrites the nutrient and food columns of every row whose type and date match, so
     * duplicate entries for the same meal and day all end up identical. When no row matches,
     * nothing changes and no row is added, so the caller has to insert first.
     */
    public void UpdateItem(String type, String calory, String fat, String carbs, String protien, String sugar, String food,long date) {
        SQLiteDatabase db = getWritableDatabase();
        String updateItem = "update " + TABLE_INFORMATION + " set  " + CN_CALORY + " =?," + CN_FAT + " =?,"
                + CN_CARBS + " =?,"+  CN_PROTEIN + " =?,"+  CN_SUGER + " =?," +  CN_FOOD + " =? where " + CN_TYPE + " = ? " + " and " + CN_DATE +"="+ date +"";
        try {
            // The bind values must follow the order of the placeholders: the six SET values, then
            // type. The date is not bound because it is already in the SQL text.
            db.execSQL(updateItem, new Object[]{calory, fat, carbs, protien, sugar, food, type});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the upper bound first and the lower bound second, the reverse of getThisWeakData. Both
     * ends are inclusive, so getLastWeakData(200, 100) returns the same rows as
     * getThisWeakData(100, 200), and swapping the arguments returns an empty list.
     */
    public ArrayList<Food> getLastWeakData(Long latest, Long earliest) {
        ArrayList<Food> list = new ArrayList<Food>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String quary= "select * from  information where  date <= " + latest  + " and date >= " + earliest;
            // The logged string is built separately from the query actually run on the next line,
            // so changing one of them means changing the other to keep the log accurate.
            Log.i("this is the query============", "" + quary);
            Cursor cr = db.rawQuery("select * from  information where  date <= " + latest  + " and date >= " + earliest, null);
            while (cr.moveToNext()) {
                Food food = new Food();
                food.setCalories(cr.getString(cr.getColumnIndex(CN_CALORY)));
                food.setFat(cr.getString(cr.getColumnIndex(CN_FAT)));
                food.setCarbs(cr.getString(cr.getColumnIndex(CN_CARBS)));
                food.setProtien(cr.getString(cr.getColumnIndex(CN_PROTEIN)));
                food.setSugar(cr.getString(cr.getColumnIndex(CN_SUGER)));
                food.setType(cr.getString(cr.getColumnIndex(CN_TYPE)));
                food.setFood(cr.getString(cr.getColumnIndex(CN_FOOD)));
                food.setDate(cr.getLong(cr.getColumnIndex(CN_DATE)));
                list.add(food);
            }
            cr.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
