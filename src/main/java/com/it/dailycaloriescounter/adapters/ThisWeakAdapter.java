/*
 * Fills a RecyclerView list with one row per History record, showing that day's date, how many
 * foods were logged for breakfast, lunch, dinner, snack and party, and the protein, fat, calorie,
 * sugar and carb totals of each of those meals. onCreateViewHolder inflates the row layout, and
 * CustomViewHolder looks up its TextViews once per inflated row. onBindViewHolder then reads the
 * History at the requested position and writes every text field. All values arrive as strings:
 * empty ones show as zero with a unit, nutrient values go through getFormattedValue for two
 * decimals, and the date string is turned into day-month-year by dateConverter.
 */
package com.it.dailycaloriescounter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.dailycaloriescounter.R;
import com.it.dailycaloriescounter.dto.History;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Declared with the generic ViewHolder type, so onBindViewHolder has to cast back to
 * CustomViewHolder; there is a single view type and viewType is never consulted.
 */
public class ThisWeakAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Double totalCalory = 0.0;

    /**
     * Refers to the very list object handed to the constructor rather than a copy, so additions or
     * removals by the caller change what getItemCount and onBindViewHolder see once RecyclerView
     * is notified; the empty list created here is replaced by the constructor.
     */
    private ArrayList<History> al = new ArrayList<>();
    private Context context;

    /**
     * The list must not be null, because getItemCount calls size() on it as soon as the adapter is
     * attached.
     */
    public ThisWeakAdapter(Context context, ArrayList<History> al) {

        this.context = context;
        this.al = al;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context so the row picks up its theme, and passes
        // attachToRoot false because RecyclerView adds the row to itself; attaching here would
        // make it throw when it tries to add a view that already has a parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.this_week_adapter, parent, false);

        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every field is set inside one try block, so the first exception, such as a null string
        // from a getter or a non-numeric date, stops the bind; text views after that point keep
        // whatever a recycled holder last showed, and the error is only printed.
        try {
            // The cast holds because onCreateViewHolder only ever returns CustomViewHolder.
            final CustomViewHolder customViewHolder = (CustomViewHolder) holder;

            final History submittedHistory = al.get(position);

            // The stored date is expected to be epoch milliseconds in string form; dateConverter
            // throws on anything Long.parseLong rejects, which ends the bind through the catch
            // below.
            customViewHolder.tvDate.setText(dateConverter(submittedHistory.getDate()));

            // Counts are shown as stored, not parsed: an empty string becomes "0 Food", and a
            // value such as "3" becomes "3 Food". A null value throws on length() rather than
            // reaching the else branch.
            if (submittedHistory.getNumberOfBreakFastFood().length() == 0) {
                customViewHolder.tvBreakCount.setText("0 Food");
            } else {

                customViewHolder.tvBreakCount.setText(submittedHistory.getNumberOfBreakFastFood() + " Food");
            }

            if (submittedHistory.getNumberOfLunchFood().length() == 0) {
                customViewHolder.tvLunchCount.setText("0 Food");
            } else {

                customViewHolder.tvLunchCount.setText(submittedHistory.getNumberOfLunchFood() + " Food");
            }

            if (submittedHistory.getNumberOfDinnerFood().length() == 0) {
                customViewHolder.tvDinnerCount.setText("0 Food");
            } else {

                customViewHolder.tvDinnerCount.setText(submittedHistory.getNumberOfDinnerFood() + " Food");
            }

            if (submittedHistory.getNumberOfSnackFood().length() == 0) {
                customViewHolder.tvSnackCount.setText("0 Food");
            } else {

                customViewHolder.tvSnackCount.setText(submittedHistory.getNumberOfSnackFood() + " Food");
            }
            if (submittedHistory.getNumberOfPartyFood().length() == 0) {
                customViewHolder.tvPartyCount.setText("0 Food");
            } else {

                customViewHolder.tvPartyCount.setText(submittedHistory.getNumberOfPartyFood() + " Food");
            }

            // Nutrient totals follow the same empty-or-format pattern but add a unit: an empty
            // string shows "0 g", and "12.5" is formatted to "12.50 g". Calorie fields use " Cal"
            // instead of " g", so an empty calorie total shows "0 Cal".
            if (submittedHistory.getBreakfasttotalPro().length() == 0) {
                customViewHolder.tvProteinBreakfast.setText("0 g");
            } else {

                customViewHolder.tvProteinBreakfast.setText(getFormattedValue(submittedHistory.getBreakfasttotalPro()) + " g");
            }

            if (submittedHistory.getBreakfasttotalFat().length() == 0) {
                customViewHolder.tvFatBreakfast.setText("0 g");
            } else {

                customViewHolder.tvFatBreakfast.setText(getFormattedValue(submittedHistory.getBreakfasttotalFat()) + " g");
            }

            if (submittedHistory.getBreakfastTotalCal().length() == 0) {
                customViewHolder.tvCaloryBreakfast.setText("0 Cal");
            } else {

                customViewHolder.tvCaloryBreakfast.setText(getFormattedValue(submittedHistory.getBreakfastTotalCal()) + " Cal");
            }

            if (submittedHistory.getBreakfasttotalsuger().length() == 0) {
                customViewHolder.tvSugerBreakfast.setText(submittedHistory.getBreakfasttotalsuger());
            } else {

                customViewHolder.tvSugerBreakfast.setText(getFormattedValue(submittedHistory.getBreakfasttotalsuger()) + " g");
            }

            if (submittedHistory.getBreakfasttotalCar().length() == 0) {
                customViewHolder.tvcarbsBreakfast.setText("0 g");
            } else {

                customViewHolder.tvcarbsBreakfast.setText(getFormattedValue(submittedHistory.getBreakfasttotalCar()) + " g");
            }

            // snack
            if (submittedHistory.getSnacktotalPro().length() == 0) {
                // Snack fields mirror the breakfast block, one TextView per nutrient, each with
                // its own empty check.
                customViewHolder.tvProteinSnack.setText("0 g");
            } else {

                customViewHolder.tvProteinSnack.setText(getFormattedValue(submittedHistory.getSnacktotalPro()) + " g");
            }

            if (submittedHistory.getSnaktotalFat().length() == 0) {
                customViewHolder.tvFatSnack.setText("0 g");
            } else {

                customViewHolder.tvFatSnack.setText(getFormattedValue(submittedHistory.getSnaktotalFat()) + " g");
            }

            if (submittedHistory.getSnacktotalCal().length() == 0) {
                customViewHolder.tvCalorySnack.setText("0 Cal");
            } else {

                customViewHolder.tvCalorySnack.setText(getFormattedValue(submittedHistory.getSnacktotalCal()) + " Cal");
            }

            if (submittedHistory.getSnacktotalsuger().length() == 0) {
                customViewHolder.tvSugerSnack.setText("0 g");
            } else {

                customViewHolder.tvSugerSnack.setText(getFormattedValue(submittedHistory.getSnacktotalsuger()) + " g");
            }

            if (submittedHistory.getSnacktotalCarb().length() == 0) {
                customViewHolder.tvcarbsSnack.setText("0 g");
            } else {

                customViewHolder.tvcarbsSnack.setText(getFormattedValue(submittedHistory.getSnacktotalCarb()) + " g");
            }

//party

            if (submittedHistory.getPartytotalPro().length() == 0) {
                // Party fields repeat the same pattern, again formatted to two decimals when
                // non-empty.
                customViewHolder.tvProteinParty.setText("0 g");
            } else {

                customViewHolder.tvProteinParty.setText(getFormattedValue(submittedHistory.getPartytotalPro()) + " g");
            }

            if (submittedHistory.getPartytotalFat().length() == 0) {
                customViewHolder.tvFatParty.setText("0 g");
            } else {

                customViewHolder.tvFatParty.setText(getFormattedValue(submittedHistory.getPartytotalFat()) + " g");
            }

            if (submittedHistory.getPartytotalCal().length() == 0) {
                customViewHolder.tvCaloryParty.setText("0 Cal");
            } else {

                customViewHolder.tvCaloryParty.setText(getFormattedValue(submittedHistory.getPartytotalCal()) + " Cal");
            }

            if (submittedHistory.getPartytotalsuger().length() == 0) {
                customViewHolder.tvSugerParty.setText("0 g");
            } else {

                customViewHolder.tvSugerParty.setText(getFormattedValue(submittedHistory.getPartytotalsuger()) + " g");
            }
            if (submittedHistory.getPartytotalCarb().length() == 0) {
                customViewHolder.tvcarbsParty.setText("0 g");
            } else {

                customViewHolder.tvcarbsParty.setText(getFormattedValue(submittedHistory.getPartytotalCarb()) + " g");
            }


            //Lunch

            if (submittedHistory.getLunchtotalPro().length() == 0) {
                // Lunch fields use the same rules; the lunch calorie view keeps the holder's field
                // name tvCaloryLucnh.
                customViewHolder.tvProteinLunch.setText("0 g");
            } else {

                customViewHolder.tvProteinLunch.setText(getFormattedValue(submittedHistory.getLunchtotalPro()) + " g");
            }

            if (submittedHistory.getLunchtotalFat().length() == 0) {
                customViewHolder.tvFatLunch.setText("0 g");
            } else {

                customViewHolder.tvFatLunch.setText(getFormattedValue(submittedHistory.getLunchtotalFat()) + " g");
            }

            if (submittedHistory.getLunchtotalCal().length() == 0) {
                customViewHolder.tvCaloryLucnh.setText("0 Cal");
            } else {

                customViewHolder.tvCaloryLucnh.setText(getFormattedValue(submittedHistory.getLunchtotalCal()) + " Cal");
            }

            if (submittedHistory.getBreakfasttotalsuger().length() == 0) {
                customViewHolder.tvSugerBreakfast.setText("0 g");
            } else {

                customViewHolder.tvSugerBreakfast.setText(getFormattedValue(submittedHistory.getBreakfasttotalsuger()) + " g");
            }

            if (submittedHistory.getLunchtotalsuger().length() == 0) {
                customViewHolder.tvSugerLucnh.setText("0 g");
            } else {

                customViewHolder.tvSugerLucnh.setText(getFormattedValue(submittedHistory.getLunchtotalsuger()) + " g");
            }

            if (submittedHistory.getLunchtotalCarb().length() == 0) {
                customViewHolder.tvCarbsLunch.setText("0 g");
            } else {

                customViewHolder.tvCarbsLunch.setText(getFormattedValue(submittedHistory.getLunchtotalCarb()) + " g");
            }

            //dinner

            if (submittedHistory.getDinnertotalPro().length() == 0) {
                // Dinner fields close the bind with the same empty-or-format rule for each of the
                // five nutrients.
                customViewHolder.tvProteinDinner.setText("0 g");
            } else {

                customViewHolder.tvProteinDinner.setText(getFormattedValue(submittedHistory.getDinnertotalPro()) + " g");
            }

            if (submittedHistory.getDinnertotalFat().length() == 0) {
                customViewHolder.tvFatDinner.setText("0 g");
            } else {

                customViewHolder.tvFatDinner.setText(getFormattedValue(submittedHistory.getDinnertotalFat()) + " g");
            }

            if (submittedHistory.getDinnertotalCal().length() == 0) {
                customViewHolder.tvCaloryDinner.setText("0 Cal");
            } else {

                customViewHolder.tvCaloryDinner.setText(getFormattedValue(submittedHistory.getDinnertotalCal()) + " Cal");
            }

            if (submittedHistory.getDinnertotalsuger().length() == 0) {
                customViewHolder.tvSugerDinner.setText("0 g");
            } else {

                customViewHolder.tvSugerDinner.setText(getFormattedValue(submittedHistory.getDinnertotalsuger()) + " g");
            }

            if (submittedHistory.getDinnertotalCarb().length() == 0) {
                customViewHolder.tvcarbsDinner.setText("0 g");
            } else {

                customViewHolder.tvcarbsDinner.setText(getFormattedValue(submittedHistory.getDinnertotalCarb()) + " g");
            }


        } catch (Exception e) {
            // Failures are only logged; nothing is shown to the user, and the row stays partly
            // filled.
            e.printStackTrace();
        }
    }


    /**
     * Holds direct references to the row's TextViews so binding a recycled row does not repeat
     * findViewById. Each meal has five nutrient views, and there are six more for the date and
     * per-meal food counts.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView tvProteinBreakfast;
        TextView tvFatBreakfast;
        TextView tvCaloryBreakfast;
        TextView tvSugerBreakfast;
        TextView tvcarbsBreakfast;


        TextView tvProteinLunch;
        TextView tvFatLunch;
        TextView tvCaloryLucnh;
        TextView tvSugerLucnh;
        TextView tvCarbsLunch;


        TextView tvProteinDinner;
        TextView tvFatDinner;
        TextView tvCaloryDinner;
        TextView tvSugerDinner;
        TextView tvcarbsDinner;


        TextView tvProteinSnack;
        TextView tvFatSnack;
        TextView tvCalorySnack;
        TextView tvSugerSnack;
        TextView tvcarbsSnack;


        TextView tvProteinParty;
        TextView tvFatParty;
        TextView tvCaloryParty;
        TextView tvSugerParty;
        TextView tvcarbsParty;


        TextView tvDate;
        TextView tvBreakCount;
        TextView tvLunchCount;
        TextView tvDinnerCount;
        TextView tvSnackCount;
        TextView tvPartyCount;


        /**
         * Runs once per inflated row. An id missing from this_week_adapter leaves its field null,
         * and the matching setText call in onBindViewHolder then throws into that method's catch.
         */
        public CustomViewHolder(View view) {
            super(view);
            tvProteinBreakfast = view.findViewById(R.id.tv_break_protein);
            tvFatBreakfast = view.findViewById(R.id.tv_break_total_fat);
            tvCaloryBreakfast = view.findViewById(R.id.tv_breadfast_total_cal);
            tvSugerBreakfast = view.findViewById(R.id.tv_break_total_suger);
            tvcarbsBreakfast = view.findViewById(R.id.tv_break_total_carbs);


            tvProteinLunch = view.findViewById(R.id.tv_lunch_protein);
            tvFatLunch = view.findViewById(R.id.tv_lunch_total_fat);
            tvCaloryLucnh = view.findViewById(R.id.tv_lunch_total_cal);
            tvSugerLucnh = view.findViewById(R.id.tv_lunch_total_suger);
            tvCarbsLunch = view.findViewById(R.id.tv_lunch_total_carbs);


            tvProteinDinner = view.findViewById(R.id.tv_dinner_protein);
            tvFatDinner = view.findViewById(R.id.tv_dinner_fat);
            tvCaloryDinner = view.findViewById(R.id.tv_dinner_total_cal);
            tvSugerDinner = view.findViewById(R.id.tv_dinner_suger);
            tvcarbsDinner = view.findViewById(R.id.tv_dinner_carbs);


            tvProteinSnack = view.findViewById(R.id.tv_snack_protein);
            tvFatSnack = view.findViewById(R.id.tv_snack_fat);
            tvCalorySnack = view.findViewById(R.id.tv_snack_total_cal);
            tvSugerSnack = view.findViewById(R.id.tv_snack_suger);
            tvcarbsSnack = view.findViewById(R.id.tv_snack_carbs);


            tvProteinParty = view.findViewById(R.id.tv_party_protein);
            tvFatParty = view.findViewById(R.id.tv_party_fat);
            tvCaloryParty = view.findViewById(R.id.tv_party_total_cal);
            tvSugerParty = view.findViewById(R.id.tv_party_suger);
            tvcarbsParty = view.findViewById(R.id.tv_party_carbs);


            tvDate = view.findViewById(R.id.tv_date);
            tvBreakCount = view.findViewById(R.id.tv_breakfast_number_of_food);
            tvLunchCount = view.findViewById(R.id.tv_lunch_number_of_food);
            tvDinnerCount = view.findViewById(R.id.tv_dinner_number_of_food);
            tvSnackCount = view.findViewById(R.id.tv_snack_number_of_food);
            tvPartyCount = view.findViewById(R.id.tv_party_number_of_food);


        }
    }

    @Override
    public int getItemCount() {
        // The row count is read from the shared list each time RecyclerView asks, so it tracks the
        // caller's list as long as the caller notifies the adapter after changing it.
        return al.size();
    }

    /**
     * Converts a millisecond timestamp string into "day-month-year" using the device's default
     * time zone, so the same stored value can show a different day on devices set to different
     * zones.
     */
    private String dateConverter(String originalDate) {

        Calendar calendar = Calendar.getInstance();
        // Throws NumberFormatException for empty or non-numeric text; the exception is not caught
        // here but in onBindViewHolder.
        calendar.setTimeInMillis(Long.parseLong(originalDate));

        // Calendar.MONTH counts from zero, so one is added to get the usual month number: a MONTH
        // value of 2 is shown as 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);

        // Parts are joined without zero padding, so a day of 5 and a month of 3 produce "5-3-"
        // followed by the four-digit year, not "05-03-".
        return date + "-" + month + "-" + year;
    }

    /**
     * Returns the value rounded to exactly two decimals, or the input unchanged when it is null,
     * empty, the text "null", or not a number. For example, "7" gives "7.00", while "abc" fails to
     * parse and comes back as "abc", which the caller then shows as "abc g".
     */
    public String getFormattedValue(String valToFormat) {

        // DecimalFormat uses the default locale's symbols, so the decimal separator may be a
        // comma. Its default HALF_EVEN rounding is applied to the parsed double, whose binary form
        // can differ slightly from the decimal text that was stored.
        DecimalFormat df = new DecimalFormat("0.00");
        try {
            // Filters out inputs that cannot be parsed before calling parseDouble; the string
            // "null" is checked explicitly because it can arrive as text rather than as a null
            // reference.
            if (valToFormat != null && !(valToFormat.equals("")) && !valToFormat.equals("null")) {
                df.setMinimumFractionDigits(2);

                return df.format(Double.parseDouble(valToFormat));
            }
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached both for the filtered inputs and after a caught parse failure, so callers get
        // the raw string back rather than an exception.
        return valToFormat;
    }

}
