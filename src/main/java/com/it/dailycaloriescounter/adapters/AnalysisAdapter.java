/*
 * Lists NutritionFact entries, one row per fact, showing protein, carbs, sugar, fat, name, serving
 * size and calories. Every row uses the same layout and view holder, whatever view type is
 * reported. While binding, each row's calorie text is parsed as a double and added to a running
 * total held in the adapter.
 */
package com.it.dailycaloriescounter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.dailycaloriescounter.R;
import com.it.dailycaloriescounter.dto.NutritionFact;

import java.util.ArrayList;

public class AnalysisAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<NutritionFact> facts=new ArrayList<>();
    /**
     * Sum kept across binds, starting at zero; each call to onBindViewHolder that gets past the
     * parse adds one row's calories.
     */
    private Double totalCalory=0.0;

    public AnalysisAdapter(Context context, ArrayList<NutritionFact> facts) {
        this.context = context;
        this.facts = facts;
    }
    /**
     * getItemViewType returns only TYPE_HEADER or TYPE_ITEM, and onCreateViewHolder ignores the
     * type it is given.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.analysis_adapter, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            final CustomViewHolder viewHolder = (CustomViewHolder) holder;
            NutritionFact fact=facts.get(position);
            viewHolder.tvProtein.setText(fact.getProtien());
            viewHolder.tvcarbs.setText(fact.getCarbs());
            viewHolder.tvSuger.setText(fact.getSugar());
            viewHolder.tvFat.setText(fact.getFat());
            viewHolder.tvName.setText(fact.getName());
            viewHolder.tvServingSize.setText(fact.getServingSixe());
            // For example, a calorie text of "250" adds 250.0 to the total and shows "250 Cal". If
            // the text is not a number, parseDouble throws, the total is unchanged and the calorie
            // view keeps its earlier text, though the fields set above are already updated.
            totalCalory=totalCalory+Double.parseDouble(fact.getCalories());
            viewHolder.tvCalory.setText(fact.getCalories()+" Cal");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return facts.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tvProtein,tvCalory,tvcarbs,tvSuger,tvFat,tvName,tvServingSize;
        public CustomViewHolder(View itemView) {
            super(itemView);
            tvProtein=itemView.findViewById(R.id.tv_total_pro);
            tvCalory=itemView.findViewById(R.id.tv_cal);
            tvcarbs=itemView.findViewById(R.id.tv_total_carbs);
            tvSuger=itemView.findViewById(R.id.tv_total_suger);
            tvFat=itemView.findViewById(R.id.tv_total_fats);
            tvName=itemView.findViewById(R.id.tv_food_name);
            tvServingSize=itemView.findViewById(R.id.tv_serving_size);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Bound positions run from 0 to size minus 1, so every row that RecyclerView binds from
        // this list gets TYPE_ITEM.
        if (facts.size()==position)
            return TYPE_HEADER;

        return TYPE_ITEM;
    }


}
