/*
 * Lists Withdraw.TixianListBean entries in a RecyclerView, each withdraw_detail_item row showing a
 * formatted time, the amount and a status description. Data arrives only through addData and is
 * dropped by clear, and each is followed by a full refresh; the adapter needs no Context. Holders
 * forward taps and long presses, with their layout position, to the adapter's listeners when they
 * are set.
 */
package com.veldabex.appdriver.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.Withdraw;
import com.veldabex.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * recyclerView 适配器
 */
public class WithdrawDetailRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Initialized at declaration, so the adapter is usable and empty straight after construction.
     */
    private List<Withdraw.TixianListBean> mValues = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdraw_detail_item, parent, false);
        return new WithdrawViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int position) {
        WithdrawViewHolder itemHolder = (WithdrawViewHolder) holder;
        itemHolder.mItem = mValues.get(position);
        // The otime value is used when it is non-null and non-empty, otherwise addtime; the chosen
        // text is parsed as a long and formatted by DateUtil.getDate. For example, an otime of ""
        // and an addtime of "1500" lead to parseLong("1500"). A non-numeric or null chosen value
        // throws from parseLong, as nothing here catches it.
        itemHolder.tvTime.setText(DateUtil.getDate(Long.parseLong(mValues.get(position).getOtime() != null &&
                !mValues.get(position).getOtime().equals("") ?
                mValues.get(position).getOtime() : mValues.get(position).getAddtime())));
        itemHolder.tvAmount.setText(mValues.get(position).getAmount());
        itemHolder.tvDesc.setText(mValues.get(position).getStatusDesc());
    }

    public void clear() {
        // addData copies elements in with addAll, so clearing never touches a caller's list.
        this.mValues = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Withdraw.TixianListBean> list) {
        // A null list makes addAll throw; an empty one still refreshes.
        mValues.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * The holders check this on every click; null means the click is ignored.
     */
    private ItemClickListener itemClickListener;

    private ItemLongClickListener itemLongClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int clickPosition);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int clickPosition);
    }

    public class WithdrawViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final View mView;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_amount)
        TextView tvAmount;
        @Bind(R.id.tv_desc)
        TextView tvDesc;

        Withdraw.TixianListBean mItem;


        WithdrawViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mView = view;
            mView.setOnClickListener(this);
            mView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getLayoutPosition());
            }

        }


        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(v, getLayoutPosition());
            }
            // Returning false leaves the long press unconsumed, so onClick may follow on release.
            return false;
        }

    }
}
