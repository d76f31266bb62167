/*
 * Shows a list of City objects in a RecyclerView as rows that display only the name, and reports
 * taps to an optional listener. The adapter holds the caller's list by reference, so getItemCount
 * and onBindViewHolder read its current contents. The listener can be set at any time, because
 * each view holder's click handler reads the adapter's field when the tap happens rather than
 * capturing it at creation.
 */
package com.seltetix.jisuqd.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.City;
import com.seltetix.jisuqd.itemclick.OnItemClickListener;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
    private final Context mContext;
    private final List<City> mCityList;

    private OnItemClickListener onItemClickListener;

    public CityAdapter(Context context, List<City> list) {
        mContext = context;
        mCityList = list;
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the parent so the row gets its layout params, but without attaching it,
        // since RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_view_city, viewGroup, false);
        return new CityViewHolder(inflate);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder cityViewHolder, int i) {
        cityViewHolder.mCityNameTv.setText(mCityList.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return mCityList.size();
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.city_name)
        TextView mCityNameTv;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition is read at click time, so the index follows the row's
                        // current place in the list. It can be RecyclerView.NO_POSITION while the
                        // row is being removed.
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });

        }
    }
}
