/*
 * Shows a list of cities in a plain RecyclerView, one name per row, and reports row taps to an
 * optional listener. The adapter holds the list it is given by reference, so later changes to that
 * list appear once the caller notifies the adapter.
 */
package com.seltetix.jisuqd.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.City;
import com.seltetix.jisuqd.itemclick.OnItemClickListener;

import java.util.List;

public class PageAdapter extends RecyclerView.Adapter<PageAdapter.CityViewHolder> {

    private final Context mContext;
    private final List<City> mCityList;
    private OnItemClickListener onItemClickListener;

    public PageAdapter(Context context, List<City> cityList) {
        this.mContext = context;
        this.mCityList = cityList;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params without adding it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_city, parent, false);
        return new CityViewHolder(view);
    }

    /**
     * Can be set or replaced at any time, because holders read this field when a row is tapped
     * rather than when the holder is built.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        holder.mCityNameTv.setText(mCityList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mCityList.size();
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.city_name)
        TextView mCityNameTv;


        public CityViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each holder sets one click handler, once, when it is created. The position is read
            // at tap time, so a recycled holder reports its current row. getAdapterPosition
            // returns RecyclerView.NO_POSITION (-1) if the row is no longer bound, and that value
            // is passed on to the listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition(), view);
                    }
                }
            });
        }
    }
}
