/*
 * Shows SubjectDto entries as rows, each with a logo loaded by Picasso from the entry's logo
 * string, the class name, and a button labelled open or install depending on whether the entry's
 * app is installed. Taps on the button and on the whole row both go to the one OnClickCallback
 * given to the constructor. Each tap is wrapped with the row position and the constant ITEM or
 * ITEM_VIEW from AppConstants.
 */
package com.it.dailycaloriescounter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.dailycaloriescounter.R;
import com.it.dailycaloriescounter.dto.SubjectDto;
import com.it.dailycaloriescounter.utils.AppConstants;
import com.it.dailycaloriescounter.utils.OnClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Implementing AppConstants brings ITEM and ITEM_VIEW into scope without qualification.
 */
public class SuggestionListAdapter extends RecyclerView.Adapter<SuggestionListAdapter.ViewHolder> implements AppConstants{

    private Context context;
    private List<SubjectDto> subjectDtoList;
    private OnClickListener.OnClickCallback onClickCallback;

    public SuggestionListAdapter(Context context, List<SubjectDto> subjectDtoList, OnClickListener.OnClickCallback onClickCallback){
        this.context = context;
        this.subjectDtoList = subjectDtoList;
        this.onClickCallback = onClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_suggestion, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        SubjectDto dto = subjectDtoList.get(position);
        if (viewHolder instanceof ViewHolder) {
            // A new logo load starts on every bind, so a recycled holder is pointed at the logo of
            // the row it now shows.
            Picasso.with(context).load(dto.getClassLogoString()).into(viewHolder.ivClass);
            // Both branches set text, size, padding and the compound drawable, because a recycled
            // holder may still carry the other branch's settings. Passing zeros removes a download
            // icon left over from an install row.
            if(dto.isAppInstall()){
                viewHolder.tvButton.setText(context.getString(R.string.open));
                viewHolder.tvButton.setTextSize(14);
                viewHolder.tvButton.setPadding(20, 5, 20, 5);
                viewHolder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }else {
                viewHolder.tvButton.setText(context.getString(R.string.install));
                viewHolder.tvButton.setTextSize(14);
                viewHolder.tvButton.setPadding(10, 5, 10, 5);
                viewHolder.tvButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_white,0,0,0);
            }
            viewHolder.tvClassName.setText(dto.getClassName());
        }
        // Listeners are replaced on every bind so the position they carry matches the row now
        // shown. The button sends ITEM and the whole row sends ITEM_VIEW.
        viewHolder.tvButton.setOnClickListener(new OnClickListener(position, onClickCallback, ITEM));
        viewHolder.itemView.setOnClickListener(new OnClickListener(position, onClickCallback, ITEM_VIEW));
    }

    @Override
    public int getItemCount() {
        return subjectDtoList.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // A single view type means every row uses the same layout and the same pool of recycled
        // holders.
        return 0;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder{
        View view;
        ImageView ivClass;
        RelativeLayout rlData, rlBottom;
        TextView tvClassName, tvButton, tvMedium, tvBottom, tvMoreApps, tvTitle;

        /**
         * Looks up the row's views from list_item_suggestion once, so binding a recycled row only
         * updates their content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            rlData = itemView.findViewById(R.id.rl_data);
            tvButton = itemView.findViewById(R.id.tv_button);
            tvClassName = itemView.findViewById(R.id.tv_class_name);
            ivClass = itemView.findViewById(R.id.iv_class);
        }
    }

}
