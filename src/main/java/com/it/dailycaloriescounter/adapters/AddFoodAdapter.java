/*
 * Shows a list of Food items as rows with a name, a serving size and an icon. The icon is a check
 * mark when the food's isChecked flag is set and a plus otherwise. Taps on the icon go to the
 * callback supplied by the owner, along with the row position, so the owner decides what a tap
 * changes. Because the icon is set only while binding, a changed flag shows only after that row is
 * bound again.
 */
package com.it.dailycaloriescounter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.dailycaloriescounter.R;
import com.it.dailycaloriescounter.dto.Food;
import com.it.dailycaloriescounter.utils.OnItemClickListener;

import java.util.ArrayList;

public class AddFoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private ArrayList<Food> foods=new ArrayList<>();
    private OnItemClickListener.OnItemClickCallback onItemClickCallback;


    public AddFoodAdapter(Context context, ArrayList<Food> foods, OnItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.context = context;
        // The caller's list is kept by reference and replaces the empty initial list, so changes
        // the caller makes to it are what later binds and getItemCount read.
        this.foods = foods;
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_adapter, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {

            final CustomViewHolder viewHolder = (CustomViewHolder) holder;
            Food food=foods.get(position);
            // A new listener is made on every bind and carries the position of this bind, so a
            // recycled view reports the row it now shows rather than its previous one.
            viewHolder.imageView.setOnClickListener(new OnItemClickListener(position,onItemClickCallback));
            viewHolder.tvFoodName.setText(food.getName());
            viewHolder.tvFoodSize.setText(food.getServingSixe());
            // Both branches set the image, so a recycled view never keeps the icon of the food it
            // showed before.
            if (food.isChecked()){
                viewHolder.imageView.setImageResource(R.drawable.check);
            }else {
                viewHolder.imageView.setImageResource(R.drawable.plus);
            }

        } catch (Exception e) {
            // Any failure here, such as an index past the list's end, is only printed, and the row
            // keeps whatever was set before the failing step.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }




    class CustomViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private TextView tvFoodName,tvFoodSize;
        private ImageView imageView;
        public CustomViewHolder(View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.img_plus);
            tvFoodName=itemView.findViewById(R.id.tv_food);
            tvFoodSize=itemView.findViewById(R.id.tv_foodSize);


        }
    }
}
