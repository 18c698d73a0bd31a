/*
 * Scrapes a food-search website with jsoup. keywordSuggestion turns a keyword into Food entries,
 * reading each value from fixed child positions of the result blocks. search fetches one food's
 * page and reads a single value from it. The link keywordSuggestion stores is absolute, which is
 * the form search passes straight to jsoup. parseSearch reads from a document that has already
 * been parsed instead of fetching one, and no method keeps state between calls.
 */
package com.it.dailycaloriescounter.dao;

import android.util.Log;

import com.it.dailycaloriescounter.MainActivity;
import com.it.dailycaloriescounter.dto.Food;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NutritionDao {

    /**
     * The food-search site; the "food.site" system property points it at another host.
     */
    private static final String SITE = "https://www.myfitnesspal.com";
    private static final String  URL_SUGGESTION= "/food/search?page=1&search=";
    /**
     * Logs under the main activity's simple class name, so these lines share its tag.
     */
    private static final String TAG = MainActivity.class.getSimpleName();


    public ArrayList<Food> keywordSuggestion(String keyword) {
        Document doc = null;
        // The property is read on every call, so changing it affects the next search without a new
        // instance.
        String site = System.getProperty("food.site", SITE);
        String URL_MY_FITNESS_PAL = site + URL_SUGGESTION;
        ArrayList<Food> responseFood = new ArrayList<>();
        try {
            // The keyword is URL-encoded, so "&", "#" and "+" stay part of it.
            doc = Jsoup.connect(URL_MY_FITNESS_PAL + URLEncoder.encode(keyword, "UTF-8")).userAgent("Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36").get();
            Log.i(TAG, "===url  " + URL_MY_FITNESS_PAL + keyword);
            if (doc != null) {
                // Each result block needs at least three children, and the first must hold a
                // nested element with the name text and href; a block that breaks this throws out
                // of the method, since only IOException is caught.
                Elements blocks = doc.body().getElementsByClass("jss3");

                Log.i(TAG, "===result  " + blocks.size());
                for (Element element : blocks) {
                    String name = element.child(0).child(0).ownText();
                    String link = element.child(0).child(0).attr("href");
                    String serving = element.child(1).text();

                    // Nutrient values sit at the odd positions of the space-separated text
                    String nutrients = element.child(2).ownText();
                    // With text such as "a 120 b 15 c 4 d 6", indices 1, 3, 5 and 7 give 120, 15,
                    // 4 and 6; fewer than eight space-separated tokens throw
                    // ArrayIndexOutOfBoundsException.
                    String calories = nutrients.split(" ")[1].trim();
                    String carbs = nutrients.split(" ")[3].trim();
                    String fat = nutrients.split(" ")[5].trim();
                    String protien = nutrients.split(" ")[7].trim();
                    Food food = new Food();
                    food.setName(name);
                    food.setServingSixe(serving);
                    // The href is a path, so it is joined to the same host the search used.
                    food.setLink(site + link);
                    food.setCalories(calories);
                    food.setCarbs(carbs);
                    food.setFat(fat);
                    food.setProtien(protien);
                    responseFood.add(food);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The list is empty when the fetch fails, because get() throws before any block is read.
        return responseFood;
    }


    public String search(String link) {
        Document doc = null;
        Log.i(TAG, "===link  " + link);

        String sugarVal = "";
        try {
            doc = Jsoup.connect(link).userAgent("Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36").get();
            if (doc != null) {
                Element body = doc.body();
                try {
                    // first() gives null when no element has that class, and the resulting
                    // NullPointerException is caught, which leaves sugarVal as "".
                    sugarVal = body.getElementsByClass("col-1l9Z4").first().child(2).child(0).text();
                    Log.i(TAG, "===sugarVal  " + sugarVal);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }


            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The result is "" both when the fetch fails and when the element is missing.
        return sugarVal;
    }


    public String parseSearch(Document doc) {
        String s = "";
        if (doc != null) {

            Elements items = doc.getElementsByTag("tbody");

            // Each tbody overwrites s, so the value from the last one is returned; with no tbody,
            // or a null document, the result is "".
            for (Element element : items) {
                s = element.child(4).child(3).text();
            }
        }
        return s;
    }
}
