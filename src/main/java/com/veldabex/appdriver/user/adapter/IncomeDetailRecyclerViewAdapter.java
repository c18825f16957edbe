/*
 * Lists Income.ShouruListBean entries in a RecyclerView, each income_detail_item row showing the
 * time, order number and amount. The adapter keeps one list: clear replaces it, changeData swaps
 * in the caller's list and addData extends it, and the whole view is refreshed after each. Row
 * holders handle their own clicks and long clicks and pass the layout position to the adapter's
 * listeners when they are set.
 */
package com.veldabex.appdriver.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.Income;

import java.util.ArrayList;
import java.util.List;

/**
 * recyclerView 适配器
 */
public class IncomeDetailRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The constructor creates this empty, so rows appear only after changeData or addData.
     */
    private List<Income.ShouruListBean> mValues;

    public IncomeDetailRecyclerViewAdapter(Context context) {
        mContext = context;
        mValues = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.income_detail_item, parent, false);
        return new IncomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int position) {
        IncomeViewHolder itemHolder = (IncomeViewHolder) holder;
        // Keeps the bound entry on the holder next to the views that show it.
        itemHolder.mItem = mValues.get(position);
        itemHolder.tvTime.setText(mValues.get(position).getOtime());
        itemHolder.tvOrder.setText(mValues.get(position).getOrderNum());
        itemHolder.tvAmount.setText(mValues.get(position).getAmount());
        // Every amount is drawn green whatever its value, and its text is shown as given with no
        // sign added.
        itemHolder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.green));
    }

    public void clear() {
        // Assigns a new list instead of emptying the current one, so a list passed earlier to
        // changeData keeps its items.
        this.mValues = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * update data and refresh
     * 改变数据，并更新
     *
     * @param list info collection
     *             该数据集合
     */
    public void changeData(ArrayList<Income.ShouruListBean> list) {
        // Stores the caller's reference, so that list is the one addData later appends to.
        mValues = list;
        notifyDataSetChanged();
    }

    /**
     * add collection of data
     * 添加数据集合
     *
     * @param list info collection
     */
    public void addData(ArrayList<Income.ShouruListBean> list) {
        // Appends to the end and redraws everything; an empty argument still triggers a refresh.
        mValues.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * The holders look these up on each click, so a listener may be set or replaced at any time;
     * null silences that kind of click.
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

    public class IncomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final View mView;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_order)
        TextView tvOrder;
        @Bind(R.id.tv_amount)
        TextView tvAmount;
        public Income.ShouruListBean mItem;


        public IncomeViewHolder(View view) {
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
            // False leaves the long press unconsumed, so onClick may also run when the press ends.
            return false;
        }

    }
}
