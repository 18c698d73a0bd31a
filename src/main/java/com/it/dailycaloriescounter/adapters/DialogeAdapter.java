/*
 * Shows Food items in rows with a name, a serving size and a check box. The box is hidden when the
 * mode string is exactly "false" and visible for any other value. setAdapterValue changes that
 * mode, and the change reaches each row only when that row is next bound. Clicks on the box go to
 * the supplied callback with the row position.
 */
package com.it.dailycaloriescounter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.dailycaloriescounter.R;
import com.it.dailycaloriescounter.dto.Food;
import com.it.dailycaloriescounter.utils.OnItemClickListener;

import java.util.ArrayList;

public class DialogeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private ArrayList<Food> foods=new ArrayList<>();
    private OnItemClickListener.OnItemClickCallback onItemClickCallback;
/**
 * Mode string compared with "false" while binding; a null here makes equals throw, and the catch
 * then skips the rest of that row's binding.
 */
private String dialogadapterclick="";

    public DialogeAdapter(Context context, ArrayList<Food> foods, OnItemClickListener.OnItemClickCallback onItemClickCallback, String dialogueclick) {
        this.context = context;
        this.foods = foods;
        this.onItemClickCallback = onItemClickCallback;
        this.dialogadapterclick=dialogueclick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_adapter, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {

            final CustomViewHolder viewHolder = (CustomViewHolder) holder;
            Food food=foods.get(position);
            // INVISIBLE rather than GONE keeps the box's space, so rows are laid out the same in
            // both modes.
            if(dialogadapterclick.equals("false"))
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
            else
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            // A new listener per bind carries this bind's position, so a recycled box reports the
            // row it now shows.
            viewHolder.checkBox.setOnClickListener(new OnItemClickListener(position,onItemClickCallback));
            viewHolder.tvFoodName.setText(food.getName());
            viewHolder.tvFoodSize.setText(food.getServingSixe());
            // The box is set unchecked when isAdapterChecked is true and checked when it is false;
            // both branches run, so a recycled box never keeps an earlier state.
            if (food.isAdapterChecked()){
                viewHolder.checkBox.setChecked(false);
            }else {

                viewHolder.checkBox.setChecked(true);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the new mode; rows already on screen keep their visibility until they are bound
     * again.
     */
    public void setAdapterValue(String value){
        this.dialogadapterclick=value;
    }


    @Override
    public int getItemCount() {
        return foods.size();
    }




    class CustomViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private TextView tvFoodName,tvFoodSize;
        private CheckBox checkBox;
        public CustomViewHolder(View itemView) {
            super(itemView);

            checkBox=itemView.findViewById(R.id.img_plus);
            tvFoodName=itemView.findViewById(R.id.tv_food);
            tvFoodSize=itemView.findViewById(R.id.tv_foodSize);


        }
    }
}
