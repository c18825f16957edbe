/*
 * Displays Message.MsgListBean items in a RecyclerView using message_item rows with a title, date
 * and content. The list comes from the constructor and can later be swapped by changeData, which
 * triggers a full refresh; there is no add or clear. The publish time is parsed as year-month-day
 * digits, turned into epoch milliseconds and formatted by DateUtil. Each holder forwards taps and
 * long presses, with its layout position, to the adapter's current listeners.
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
import com.veldabex.appdriver.bean.Message;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * recyclerView 适配器
 */
public class MessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Holds the list given to the constructor by reference; it must not be null, since
     * getItemCount calls size on it.
     */
    private List<Message.MsgListBean> mValues;

    public MessageRecyclerViewAdapter(Context context, ArrayList<Message.MsgListBean> list) {
        mContext = context;
        mValues = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent, because the RecyclerView adds them
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder itemHolder = (MessageViewHolder) holder;
        itemHolder.mItem = mValues.get(position);
        itemHolder.tvMessageTitle.setText(mValues.get(position).getMsg());
        itemHolder.tvMessageContent.setText(mValues.get(position).getMsgContent());
        try {
            // The publish time must match the pattern yyyyMMdd; the parsed Date's milliseconds go
            // to DateUtil.getDate, whose result becomes the date text.
            itemHolder.tvMessageDate.setText(DateUtil.getDate(CommonFunction.getDateFormatter("yyyyMMdd").parse(mValues.get(position).getPublishTime()).getTime()));
        } catch (ParseException e) {
            // On a parse failure the date view is emptied, so a recycled row shows no earlier
            // row's date, while the title and content are still set.
            itemHolder.tvMessageDate.setText("");
            e.printStackTrace();
        }
    }

    /**
     * update data and refresh
     * 改变数据，并更新
     *
     * @param list info collection
     *             该数据集合
     */
    public void changeData(ArrayList<Message.MsgListBean> list) {
        // Since the reference itself is kept, later edits the caller makes to this list reach the
        // rows only after the adapter is notified again.
        mValues = list;
        notifyDataSetChanged();
    }

    /**
     * @return the size of collection data
     * 获取数据集合的大小
     */
    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * The holders read these at click time; null means that kind of click does nothing.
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

    public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final View mView;
        @Bind(R.id.message_title)
        TextView tvMessageTitle;
        @Bind(R.id.message_date)
        TextView tvMessageDate;
        @Bind(R.id.message_content)
        TextView tvMessageContent;
        /**
         * Set in onBindViewHolder, so it always matches the row the holder currently shows.
         */
        public Message.MsgListBean mItem;


        public MessageViewHolder(View view) {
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
            // Not consuming the long press lets the view still deliver onClick on release.
            return false;
        }

    }
}
