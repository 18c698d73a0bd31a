/*
 * Shows a strip of DatePickerDTO days, each row with a day-of-month number, a day name and a
 * background. The background is the round_date drawable for checked entries and unround_date
 * otherwise. The day number is the part of the DTO's date string before its first dash, except at
 * position 13, where it is computed from the device's current date. Taps on a row go to the
 * supplied callback with the row's position.
 */
package com.it.dailycaloriescounter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.dailycaloriescounter.R;
import com.it.dailycaloriescounter.dto.DatePickerDTO;
import com.it.dailycaloriescounter.utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<DatePickerDTO> date;
    private OnItemClickListener.OnItemClickCallback onItemClickCallbackdate;

    public DatePickerAdapter(Context context, ArrayList<DatePickerDTO> date, OnItemClickListener.OnItemClickCallback onItemClickCallbackdate) {
        this.context = context;
        this.date = date;
        this.onItemClickCallbackdate = onItemClickCallbackdate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_picker, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {

            final CustomViewHolder viewHolder = (CustomViewHolder) holder;
            DatePickerDTO dateday = date.get(position);
            String dateStr;
            // Position 13 always shows today's day of month
            if(position==13){
                // Today's midnight millis are turned into a string and parsed back by
                // dateConverter, which gives day-month-year with no zero padding; day 5 of month 3
                // gives "5-3-" followed by the year, and the text before the first dash, "5", is
                // shown.
                String datereplace = dateConverter("" + getToday());
                dateStr = datereplace.substring(0, datereplace.indexOf("-"));
            }
            else {
                dateStr = date.get(position).getDate();
                // The DTO date must contain a dash; if indexOf returns -1, substring throws and
                // the catch leaves this row's date and day text as they were.
                dateStr = dateStr.substring(0, dateStr.indexOf("-"));
            }
            viewHolder.tvDate.setText(dateStr);
            viewHolder.tvDay.setText(dateday.getDay());
            // A fresh listener with this bind's position is attached each time, so recycled rows
            // report their current position.
            viewHolder.linearLayout.setOnClickListener(new OnItemClickListener(position, onItemClickCallbackdate));

            if (dateday.isChecked()) {
                viewHolder.linearLayout.setBackground(context.getResources().getDrawable(R.drawable.round_date));
            } else {
                viewHolder.linearLayout.setBackground(context.getResources().getDrawable(R.drawable.unround_date));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return date.size();
    }


    class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate, tvDay;
        private RelativeLayout linearLayout;

        public CustomViewHolder(View itemView) {
            super(itemView);

            tvDay = itemView.findViewById(R.id.tv_day_name);
            tvDate = itemView.findViewById(R.id.tv_day_date);
            linearLayout = itemView.findViewById(R.id.ll_datepicker);


        }
    }


    public long getToday() {
        // Calendar.getInstance uses the default time zone, so the result is local midnight of the
        // current day in milliseconds.
        return clearTimes(Calendar.getInstance()).getTimeInMillis();
    }


    /**
     * Zeroes hour, minute, second and millisecond on the given calendar in place and returns that
     * same object.
     */
    private Calendar clearTimes(final Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private String dateConverter(String strdate) {
        Calendar cal = Calendar.getInstance();
        // Throws NumberFormatException if the string is not a whole number; the only caller here
        // passes a long turned into text.
        cal.setTimeInMillis(Long.parseLong(strdate));
        // Calendar.MONTH counts from 0, so one is added to give 1 for the first month.
        int month = cal.get(Calendar.MONTH) + 1;
        return cal.get(Calendar.DAY_OF_MONTH) + "-" + month + "-" + cal.get(Calendar.YEAR);
    }

    /**
     * Returns the stored list itself, so changes made through it change what the adapter binds.
     */
    public List<DatePickerDTO> getList(){
        return date;
    }
}
