/*
 * Shows a list of Jifen records in a RecyclerView, one bonus_item row per record with its
 * description, time and a signed, coloured amount. The adapter owns the list that clear,
 * changeData and addData replace or extend, and each of them ends with a full notifyDataSetChanged
 * refresh. Each row holder registers itself as the click and long-click handler and passes the
 * row's layout position to whichever listener the adapter holds at that moment.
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
import com.veldabex.appdriver.bean.Jifen;

import java.util.ArrayList;
import java.util.List;

/**
 * recyclerView 适配器
 */
public class BonusRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount is zero until data is given.
     */
    private List<Jifen> mValues;

    public BonusRecyclerViewAdapter(Context context) {
        mContext = context;
        mValues = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bonus_item, parent, false);
        return new BonusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int position) {
        BonusViewHolder itemHolder = (BonusViewHolder) holder;
        itemHolder.mItem = mValues.get(position);
        itemHolder.tvName.setText(mValues.get(position).getDesc());
        itemHolder.tvTime.setText(mValues.get(position).getOperTime());
        // A positive parsed amount gets a leading plus and green text, and anything else is shown
        // as given in red: amount 5 shows "+5" in green, -3 shows "-3" in red, and 0 shows "0" in
        // red.
        itemHolder.tvNumber.setText(Integer.valueOf(mValues.get(position).getAmount()) > 0 ? "+" +
                mValues.get(position).getAmount() : mValues.get(position).getAmount());
        itemHolder.tvNumber.setTextColor(Integer.valueOf(mValues.get(position).getAmount()) > 0 ? mContext.getResources().getColor(R.color.green) :
                mContext.getResources().getColor(R.color.red));
    }

    public void clear() {
        // A fresh list is assigned rather than emptying the old one, so a list handed in through
        // changeData is left untouched.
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
    public void changeData(ArrayList<Jifen> list) {
        // The caller's list is kept by reference, so later addData calls append into that same
        // list object.
        mValues = list;
        notifyDataSetChanged();
    }

    /**
     * add collection of data
     * 添加数据集合
     *
     * @param list info collection
     */
    public void addData(ArrayList<Jifen> list) {
        mValues.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * The inner holder reads these at click time, so listeners set after rows exist still receive
     * clicks; null means clicks are ignored.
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

    public class BonusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final View mView;
        @Bind(R.id.item_name)
        TextView tvName;
        @Bind(R.id.item_time)
        TextView tvTime;
        @Bind(R.id.item_number)
        TextView tvNumber;
        public Jifen mItem;


        public BonusViewHolder(View view) {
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
            // Returning false leaves the long press unconsumed, so the view may still deliver the
            // tap to onClick when the finger lifts.
            return false;
        }

    }
}
