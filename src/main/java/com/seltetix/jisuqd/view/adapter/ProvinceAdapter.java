/*
 * Lists provinces in a RecyclerView, one name per row, and forwards each row tap to an optional
 * listener along with the tapped position. The caller's list is held by reference, and rows are
 * inflated with the context given at construction. Each holder sets its own click handler once,
 * when it is created.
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
import com.seltetix.jisuqd.bean.Province;
import com.seltetix.jisuqd.itemclick.OnItemClickListener;

import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ProvinceViewHolder> {

    private final Context mContext;
    private final List<Province> mProvinceList;
    private OnItemClickListener onItemClickListener;

    public ProvinceAdapter(Context context, List<Province> provinceList) {
        this.mContext = context;
        this.mProvinceList = provinceList;
    }

    @Override
    public ProvinceViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // With attachToRoot false, RecyclerView attaches the row itself while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_province, parent, false);
        return new ProvinceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProvinceViewHolder provinceViewHolder, int i) {
        // getItemCount reports the list size, so the positions asked for stay in range only while
        // the list and the adapter are kept in step.
        Province province = mProvinceList.get(i);
        provinceViewHolder.mProvinceNameTv.setText(province.getName());
    }

    @Override
    public int getItemCount() {
        return mProvinceList.size();
    }

    /**
     * Takes effect for existing holders too, because the click handler reads this field at tap
     * time.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class ProvinceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.province_name)
        TextView mProvinceNameTv;

        public ProvinceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The position is read when the row is tapped, so a recycled holder reports its
            // current row. It can be RecyclerView.NO_POSITION (-1) if the row was removed before
            // the tap is handled.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition(), view);
                    }
                }
            });
        }
    }
}
