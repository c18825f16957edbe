/*
 * Feeds a RecyclerView with order rows grouped under sticky section headers. Two loads, current
 * orders and history orders, are buffered in separate lists, and only after both have reported
 * does setCount append them to the displayed list mValues, current first and history after. Each
 * item's head id and head description supply its section header, and row clicks are passed on with
 * a type derived from the same head id. clear resets the buffers, the display list and the load
 * counter, and the constructor calls it so all three lists exist before the first bind.
 */
package com.veldabex.appdriver.task.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.OrderListBean;
import com.veldabex.common.common.TextFormat;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    //item类型
    private static final int ITEM = 0;
    /**
     * Click types passed to ItemClickListener; RUNNING and HISTORY match head ids 1 and 2.
     */
    private static final int RUNNING = 1;
    private static final int HISTORY = 2;
    /**
     * Number of add calls needed before a merge, one from addCurrentData and one from
     * addHistoryData; it equals HISTORY in value but has a separate meaning.
     */
    private static final int SUM = 2;
    private List<OrderListBean> currentData;
    private List<OrderListBean> historyData;
    /**
     * The only list the RecyclerView reads; currentData and historyData are buffers filled until
     * the merge.
     */
    private List<OrderListBean> mValues;
    private Context mContext;
    private ItemLongClickListener itemLongClickListener;
    private ItemClickListener itemClickListener;
    /**
     * Counts finished loads toward SUM. It goes back to 0 after each merge and on clear.
     */
    private int count = 0;

    public TaskRecyclerViewAdapter(Context context) {
        mContext = context;
        clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses task_item whatever viewType is, since getItemViewType is not overridden.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item, parent, false);
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        RouteViewHolder viewHolder = (RouteViewHolder) holder;
        // The bound item is kept on the holder so onClick can read its head id.
        viewHolder.mItem = mValues.get(position);
        viewHolder.tvStartTime.setText(mValues.get(position).getOrderTime());
        viewHolder.tvRouteStart.setText(mValues.get(position).getSource());
        viewHolder.tvRouteEnd.setText(mValues.get(position).getDestination());
        viewHolder.tvRouteState.setText(TextFormat.getState(mValues.get(position).getOrderStatus()));
    }

    /**
     * Replaces all three lists with empty ones and starts the load counter toward SUM again.
     */
    public void clear() {
        count = 0;
        currentData = new ArrayList<>();
        historyData = new ArrayList<>();
        mValues = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * 把请求回来的数据加载进去
     * 数据格式为
     * -----------
     * 进行中（小标题）
     * 的订单
     * 历史记录（小标题）
     * 的订单
     * -----------
     */
    public void addCurrentData(ArrayList<OrderListBean> items) {
        // For example, current data arriving first raises count to 1 and shows nothing; history
        // arriving next raises it to 2 and the merge runs. The counter counts calls, not which
        // list reported, so arrival order does not change the merged order.
        currentData.addAll(items);
        setCount();
    }

    public void addHistoryData(ArrayList<OrderListBean> items) {
        historyData.addAll(items);
        setCount();
    }

    /**
     * Appends straight to both historyData and mValues without touching the counter, so the new
     * rows appear at the end at once.
     */
    public void addMoreHistoryData(ArrayList<OrderListBean> items) {
        historyData.addAll(items);
        mValues.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in the adapter; the
     * buffers and counter are left unchanged.
     */
    public void changeData(ArrayList<OrderListBean> items) {
        mValues = items;
        notifyDataSetChanged();
    }

    // Merges both lists once the current and the history data have arrived
    private void setCount() {
        count++;
        if (count == SUM) {
            count = 0;
            // The merge appends without emptying mValues first, so a fresh load should be preceded
            // by clear to avoid repeated rows.
            mValues.addAll(currentData);
            mValues.addAll(historyData);
            notifyDataSetChanged();
        }
    }


    @Override
    public long getHeaderId(int position) {
        // The sticky headers library shows one header over each run of adjacent items that share a
        // header id.
        return mValues.get(position).getHeadId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_header, parent, false);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires the root of task_header to be a TextView.
        TextView textView = (TextView) holder.itemView;
        textView.setText(mValues.get(position).getHeadDesc());
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public OrderListBean getItem(int index) {
        return mValues.get(index);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, int type);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Declared as an inner class so click handling can read the adapter's listener fields, which
     * may be set after the holder is created.
     */
    public class RouteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final View mView;
        @Bind(R.id.tv_start_time)
        TextView tvStartTime;
        @Bind(R.id.tv_route_start)
        TextView tvRouteStart;
        @Bind(R.id.tv_route_end)
        TextView tvRouteEnd;
        @Bind(R.id.tv_route_state)
        TextView tvRouteState;
        public OrderListBean mItem;

        public RouteViewHolder(View view) {
            super(view);
            // Binding runs before the listeners are set so the text view fields are filled as soon
            // as the holder exists.
            ButterKnife.bind(this, view);
            mView = view;
            mView.setOnClickListener(this);
            mView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Head id 1 maps to RUNNING, 2 to HISTORY and any other value to ITEM, and the
                // position passed is the holder's current layout position.
                if (mItem.getHeadId() == 1L)
                    itemClickListener.onItemClick(v, getLayoutPosition(), RUNNING);
                else if (mItem.getHeadId() == 2L)
                    itemClickListener.onItemClick(v, getLayoutPosition(), HISTORY);
                else
                    itemClickListener.onItemClick(v, getLayoutPosition(), ITEM);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null)
                itemLongClickListener.onItemLongClick(v, getLayoutPosition());
            // Returning false leaves the event unconsumed, so Android may also deliver a normal
            // click when the press ends.
            return false;
        }
    }
}
