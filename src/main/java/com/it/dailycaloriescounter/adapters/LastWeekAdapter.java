/*
 * Binds a list of daily History records to RecyclerView rows, one row per day. Each row shows the
 * date and, for breakfast, lunch, dinner, snack and party, the food count plus protein, fat,
 * calorie, sugar and carbohydrate totals. onCreateViewHolder inflates the last_week_adapter layout
 * and caches its text views in a CustomViewHolder. onBindViewHolder then fills those views from
 * the History at the row position. Values are read as text: an empty value is shown as a zero with
 * its unit, nutrient values go through getFormattedValue for two decimal places, and dateConverter
 * turns the millisecond date into day-month-year.
 */
package com.it.dailycaloriescounter.adapters;

import android.content.Context;
import android.util.Log;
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
 * The Class LastWeekAdapter.
 *
 */
public class LastWeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The context.
     */
    private Context context;
    private Double totalCalory = 0.0;

    /**
     * Rows are read from this list by position. The constructor replaces this empty default with
     * the caller's list, so getItemCount and onBindViewHolder read whatever that list holds at the
     * time RecyclerView asks.
     */
    private ArrayList<History> al = new ArrayList<>();


    /**
     * Instantiates a new last week adapter.
     *
     * @param context the context
     * @param al the history entries
     */
    public LastWeekAdapter(Context context, ArrayList<History> al) {
        this.context = context;
        // Keeps the caller's list reference rather than a copy, so later changes to that list
        // appear only once the adapter is notified. A null list would make getItemCount throw.
        this.al = al;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets proper layout parameters, but attachToRoot is false
        // because RecyclerView adds the row view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_week_adapter, parent, false);
        return new CustomViewHolder(view);
    }

    /**
     * Holds the text views of one inflated row, looked up once in the constructor so that
     * rebinding a recycled row only sets text. Each meal has five nutrient views (protein, fat,
     * calories, sugar, carbs) and one food-count view, and there is one date view.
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

        public CustomViewHolder(View view) {
            super(view);
            tvBreakCount = view.findViewById(R.id.tv_breakfast_number_of_food);
            tvLunchCount = view.findViewById(R.id.tv_lunch_number_of_food);
            tvDinnerCount = view.findViewById(R.id.tv_dinner_number_of_food);
            tvSnackCount = view.findViewById(R.id.tv_snack_number_of_food);
            tvPartyCount = view.findViewById(R.id.tv_party_number_of_food);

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
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Everything below runs in one try block. If any step throws, for example a null getter
        // result reaching length() or a non-numeric date in dateConverter, the error is printed
        // and the fields after it are left unset. A recycled row then keeps the text from the day
        // it showed before.
        try {
            // The cast holds because onCreateViewHolder only ever returns a CustomViewHolder.
            final CustomViewHolder customViewHolder = (CustomViewHolder) holder;
            History history = al.get(position);
            // The History date must be epoch milliseconds as text, because dateConverter parses it
            // with Long.parseLong.
            customViewHolder.tvDate.setText(dateConverter(history.getDate()));

            // Every field below follows one rule: an empty value shows a zero with its unit ('0
            // Food', '0 g' or '0 Cal'), and anything else is shown with the unit appended. Food
            // counts are printed as stored, without getFormattedValue.
            if (history.getNumberOfBreakFastFood().length() == 0) {
                customViewHolder.tvBreakCount.setText("0 Food");
            } else {
                customViewHolder.tvBreakCount.setText(history.getNumberOfBreakFastFood() + " Food");
            }

            if (history.getNumberOfLunchFood().length() == 0) {
                customViewHolder.tvLunchCount.setText("0 Food");
            } else {
                customViewHolder.tvLunchCount.setText(history.getNumberOfLunchFood() + " Food");
            }

            if (history.getNumberOfDinnerFood().length() == 0) {
                customViewHolder.tvDinnerCount.setText("0 Food");
            } else {
                customViewHolder.tvDinnerCount.setText(history.getNumberOfDinnerFood() + " Food");
            }

            if (history.getNumberOfSnackFood().length() == 0) {
                customViewHolder.tvSnackCount.setText("0 Food");
            } else {
                customViewHolder.tvSnackCount.setText(history.getNumberOfSnackFood() + " Food");
            }

            if (history.getNumberOfPartyFood().length() == 0) {
                customViewHolder.tvPartyCount.setText("0 Food");
            } else {
                customViewHolder.tvPartyCount.setText(history.getNumberOfPartyFood() + " Food");
            }

            // Nutrient values go through getFormattedValue, so a stored '12.5' becomes '12.50 g'.
            // Text that does not parse as a number, including the literal 'null', is shown as
            // stored followed by the unit, for example 'null g'.
            if (history.getBreakfasttotalPro().length() == 0) {
                customViewHolder.tvProteinBreakfast.setText("0 g");
            } else {
                customViewHolder.tvProteinBreakfast.setText(getFormattedValue(history.getBreakfasttotalPro()) + " g");
            }

            if (history.getBreakfasttotalFat().length() == 0) {
                customViewHolder.tvFatBreakfast.setText("0 g");
            } else {
                customViewHolder.tvFatBreakfast.setText(getFormattedValue(history.getBreakfasttotalFat()) + " g");
            }

            if (history.getBreakfastTotalCal().length() == 0) {
                customViewHolder.tvCaloryBreakfast.setText("0 Cal");
            } else {
                customViewHolder.tvCaloryBreakfast.setText(getFormattedValue(history.getBreakfastTotalCal()) + " Cal");
            }

            // Unlike the other blocks, the empty case here puts the empty sugar text itself into
            // the view instead of '0 g'. The same view is written again further down, and that
            // later block decides the final text.
            if (history.getBreakfasttotalsuger().length() == 0) {
                customViewHolder.tvSugerBreakfast.setText(history.getBreakfasttotalsuger());
            } else {
                customViewHolder.tvSugerBreakfast.setText(getFormattedValue(history.getBreakfasttotalsuger()) + " g");
            }

            if (history.getBreakfasttotalCar().length() == 0) {
                customViewHolder.tvcarbsBreakfast.setText("0 g");
            } else {
                customViewHolder.tvcarbsBreakfast.setText(getFormattedValue(history.getBreakfasttotalCar()) + " g");
            }

            // The blocks run in the order breakfast, snack, party, lunch, dinner. The order does
            // not change the result, because each block writes only its own view, apart from the
            // repeated breakfast sugar block.
            if (history.getSnacktotalPro().length() == 0) {
                customViewHolder.tvProteinSnack.setText("0 g");
            } else {
                customViewHolder.tvProteinSnack.setText(getFormattedValue(history.getSnacktotalPro()) + " g");
            }

            if (history.getSnaktotalFat().length() == 0) {
                customViewHolder.tvFatSnack.setText("0 g");
            } else {
                customViewHolder.tvFatSnack.setText(getFormattedValue(history.getSnaktotalFat()) + " g");
            }

            if (history.getSnacktotalCal().length() == 0) {
                customViewHolder.tvCalorySnack.setText("0 Cal");
            } else {
                customViewHolder.tvCalorySnack.setText(getFormattedValue(history.getSnacktotalCal()) + " Cal");
            }

            if (history.getSnacktotalsuger().length() == 0) {
                customViewHolder.tvSugerSnack.setText("0 g");
            } else {
                customViewHolder.tvSugerSnack.setText(getFormattedValue(history.getSnacktotalsuger()) + " g");
            }

            if (history.getSnacktotalCarb().length() == 0) {
                customViewHolder.tvcarbsSnack.setText("0 g");
            } else {
                customViewHolder.tvcarbsSnack.setText(getFormattedValue(history.getSnacktotalCarb()) + " g");
            }

            if (history.getPartytotalPro().length() == 0) {
                customViewHolder.tvProteinParty.setText("0 g");
            } else {
                customViewHolder.tvProteinParty.setText(getFormattedValue(history.getPartytotalPro()) + " g");
            }

            if (history.getPartytotalFat().length() == 0) {
                customViewHolder.tvFatParty.setText("0 g");
            } else {
                customViewHolder.tvFatParty.setText(getFormattedValue(history.getPartytotalFat()) + " g");
            }

            if (history.getPartytotalCal().length() == 0) {
                customViewHolder.tvCaloryParty.setText("0 Cal");
            } else {
                customViewHolder.tvCaloryParty.setText(getFormattedValue(history.getPartytotalCal()) + " Cal");
            }

            if (history.getPartytotalsuger().length() == 0) {
                customViewHolder.tvSugerParty.setText("0 g");
            } else {
                customViewHolder.tvSugerParty.setText(getFormattedValue(history.getPartytotalsuger()) + " g");
            }

            if (history.getPartytotalCarb().length() == 0) {
                customViewHolder.tvcarbsParty.setText("0 g");
            } else {
                customViewHolder.tvcarbsParty.setText(getFormattedValue(history.getPartytotalCarb()) + " g");
            }

            if (history.getLunchtotalPro().length() == 0) {
                customViewHolder.tvProteinLunch.setText("0 g");
            } else {
                customViewHolder.tvProteinLunch.setText(getFormattedValue(history.getLunchtotalPro()) + " g");
            }

            if (history.getLunchtotalFat().length() == 0) {
                customViewHolder.tvFatLunch.setText("0 g");
            } else {
                customViewHolder.tvFatLunch.setText(getFormattedValue(history.getLunchtotalFat()) + " g");
            }

            if (history.getLunchtotalCal().length() == 0) {
                customViewHolder.tvCaloryLucnh.setText("0 Cal");
            } else {
                customViewHolder.tvCaloryLucnh.setText(getFormattedValue(history.getLunchtotalCal()) + " Cal");
            }

            // Writes the breakfast sugar view a second time from the same value. An empty
            // breakfast sugar therefore ends as '0 g' instead of the empty text set earlier, and
            // removing this block would change that.
            if (history.getBreakfasttotalsuger().length() == 0) {
                customViewHolder.tvSugerBreakfast.setText("0 g");
            } else {
                customViewHolder.tvSugerBreakfast.setText(getFormattedValue(history.getBreakfasttotalsuger()) + " g");
            }

            if (history.getLunchtotalsuger().length() == 0) {
                customViewHolder.tvSugerLucnh.setText("0 g");
            } else {
                customViewHolder.tvSugerLucnh.setText(getFormattedValue(history.getLunchtotalsuger()) + " g");
            }

            if (history.getLunchtotalCarb().length() == 0) {
                customViewHolder.tvCarbsLunch.setText("0 g");
            } else {
                customViewHolder.tvCarbsLunch.setText(getFormattedValue(history.getLunchtotalCarb()) + " g");
            }

            if (history.getDinnertotalPro().length() == 0) {
                customViewHolder.tvProteinDinner.setText("0 g");
            } else {
                customViewHolder.tvProteinDinner.setText(getFormattedValue(history.getDinnertotalPro()) + " g");
            }

            if (history.getDinnertotalFat().length() == 0) {
                customViewHolder.tvFatDinner.setText("0 g");
            } else {
                customViewHolder.tvFatDinner.setText(getFormattedValue(history.getDinnertotalFat()) + " g");
            }

            if (history.getDinnertotalCal().length() == 0) {
                customViewHolder.tvCaloryDinner.setText("0 Cal");
            } else {
                customViewHolder.tvCaloryDinner.setText(getFormattedValue(history.getDinnertotalCal()) + " Cal");
            }

            if (history.getDinnertotalsuger().length() == 0) {
                customViewHolder.tvSugerDinner.setText("0 g");
            } else {
                customViewHolder.tvSugerDinner.setText(getFormattedValue(history.getDinnertotalsuger()) + " g");
            }

            if (history.getDinnertotalCarb().length() == 0) {
                customViewHolder.tvcarbsDinner.setText("0 g");
            } else {
                customViewHolder.tvcarbsDinner.setText(getFormattedValue(history.getDinnertotalCarb()) + " g");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size itself, so an empty list shows no rows.
        return al.size();
    }

    // Turns a millisecond timestamp into "day-month-year".
    private String dateConverter(String dateInmili) {
        Log.e("this is function of date convertion================>>>>>>>>>>>>>1111111222222222233333333",dateInmili);
        // Calendar.getInstance uses the device's default time zone. The same timestamp can
        // therefore fall on a different calendar day on a device set to another zone.
        Calendar calendar = Calendar.getInstance();
        // Long.parseLong throws NumberFormatException on empty or non-numeric text. Nothing in
        // this method catches it, so the exception reaches the try block in onBindViewHolder and
        // stops that row's binding.
        calendar.setTimeInMillis(Long.parseLong(dateInmili));
        int mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added; the third month prints as 3, not 2.
        int mMonth = calendar.get(Calendar.MONTH)+1;
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The parts are not zero-padded, so day 5 of month 3 prints as '5-3-' followed by the
        // year.
        return mDay + "-" + mMonth + "-" + mYear;

    }

    /**
     * Returns the number rounded to two decimal places as text. It returns the input unchanged
     * when that input is null, empty, the literal 'null', or not parseable as a double.
     * DecimalFormat uses the default locale's decimal separator and half-even rounding. With a
     * point separator, '3.14159' gives '3.14' and '7' gives '7.00'.
     */
    public String getFormattedValue(String packetWeightinGram) {
        DecimalFormat df = new DecimalFormat("0.00");
        try {
            if (packetWeightinGram != null) {
                // The literal text 'null' is treated like an empty value and passed back as is, so
                // the caller displays exactly what was stored.
                if (!packetWeightinGram.equals("") && !packetWeightinGram.equals("null")) {
                    double value = Double.parseDouble(packetWeightinGram);
                    df.setMinimumFractionDigits(2);
                    String formatted = df.format(value);
                    return formatted;
                } else
                    return packetWeightinGram;
            } else
                return packetWeightinGram;
        } catch (NumberFormatException e) {
            // A parse failure is printed and the raw input is returned. The bad value is then
            // shown as stored instead of stopping the rest of the row's binding.
            e.printStackTrace();
            return packetWeightinGram;
        } catch (Exception e) {
            e.printStackTrace();
            return packetWeightinGram;
        }
    }
}
