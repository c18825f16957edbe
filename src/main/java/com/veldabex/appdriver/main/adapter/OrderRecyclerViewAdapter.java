/*
 * Shows a list of OrderListBean rows in a RecyclerView: start time, start and end addresses, icons
 * chosen by order type, a carpool label and a state button. The list is null until changeData or
 * clear installs one, and getItemCount reads it directly, so one of them must run before the
 * adapter is attached. A tap on a row reports type ITEM with the holder's current layout position.
 * A tap on the state button reports BTN with the position captured at bind time, and long presses
 * go to a separate listener. Order type 2 selects the booking icons and the stime field, and any
 * other type uses the snatch icons and orderTime.
 */
package com.veldabex.appdriver.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.OrderListBean;

import java.util.ArrayList;
import java.util.List;

public class OrderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * clear and changeData replace this whole list, while addData appends to the current one, so a
     * list passed to changeData is changed by later addData calls.
     */
    private List<OrderListBean> mValues;
    private Context mContext;

    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    /**
     * Passed as the type argument of onItemClick to tell a row tap (0) from a state-button tap
     * (1).
     */
    private static final int ITEM = 0;
    private static final int BTN = 1;

    public OrderRecyclerViewAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses order_item; viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final OrderViewHolder h = (OrderViewHolder)holder;
        //绑定 数据
        h.mItem = mValues.get(position);
        h.tvRouteStart.setText(mValues.get(position).getSource());
        h.tvRouteEnd.setText(mValues.get(position).getDestination());
        h.tvStartTime.setText(getTime(mValues.get(position)));
        h.ivStart.setImageResource(getStartType(mValues.get(position).getOrderType()));
        h.ivEnd.setImageResource(getEndType(mValues.get(position).getOrderType()));
        // hecheng 0 shows the carpool label; any other value sets empty text, which also clears a
        // label left on a recycled holder.
        h.tvHecheng.setText((mValues.get(position).getHecheng() == 0)?"允许合乘":"");
        h.ivState.setImageResource(getIcon(mValues.get(position).getOrderType(),mValues.get(position).getCarType()));
        // The position captured here is the one at bind time, unlike row taps, which read
        // getLayoutPosition.
        h.ivState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mValues != null && mValues.size()>0) {
                    itemClickListener.onItemClick(v, position, BTN);
                }
            }
        });
    }

    /**
     * Only type 2 shows stime; type 1 and any other type show orderTime, e.g. type 3 falls to the
     * default.
     */
    public String getTime(OrderListBean order){
        String time = null;
        switch(order.getOrderType()){
            case 1:
                time = order.getOrderTime();
                break;
            case 2:
                time = order.getStime();
                break;
            default:
                time = order.getOrderTime();
                break;
        }
        return time;
    }

    /**
     * Defaults to the snatch icon; only type 2 switches to the booking icon.
     */
    public static int getStartType(int type){
        int icon = R.mipmap.origin_snatch_l_icon;
        switch (type){
            case 2:
                icon = R.mipmap.origin_book_l_icon;
                break;
            default:
                break;
        }
        return icon;
    }

    public static int getEndType(int type){
        int icon = R.mipmap.distination_snatch_l_icon;
        switch (type){
            case 2:
                icon = R.mipmap.distination_book_l_icon;
                break;
            default:
                break;
        }
        return icon;
    }

    /**
     * carType 2 takes precedence over order type and shows the return button; otherwise type 1
     * shows snatch and every other type shows book, e.g. getIcon(1, 2) gives btn_return and
     * getIcon(3, 1) gives btn_book.
     */
    public static int getIcon(int type, int carType){
        int icon = R.drawable.btn_snatch;
        if(carType == 2){
            icon = R.drawable.btn_return;
        }else{
            switch (type){
                case 1:
                    icon = R.drawable.btn_snatch;
                    break;
                default:
                    icon = R.drawable.btn_book;
                    break;
            }
        }
        return icon;
    }

    public void clear(){
        // Installs a new empty list, so a list passed to changeData earlier is left as it was.
        mValues = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void changeData(ArrayList<OrderListBean> items){
        // Keeps the caller's list by reference.
        mValues = items;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<OrderListBean> items){
        // Needs a list already installed by clear or changeData.
        mValues.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * An inner class, so its click handlers read whichever listeners the adapter holds at tap
     * time.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
        @Bind(R.id.tv_start_time)
        TextView tvStartTime;
        @Bind(R.id.icon_start)
        ImageView ivStart;
        @Bind(R.id.tv_route_start)
        TextView tvRouteStart;
        @Bind(R.id.icon_end)
        ImageView ivEnd;
        @Bind(R.id.tv_route_end)
        TextView tvRouteEnd;
        @Bind(R.id.iv_state)
        ImageView ivState;
        @Bind(R.id.tv_hecheng)
        TextView tvHecheng;

        public final View mView;
        public OrderListBean mItem;

        public OrderViewHolder(View view){
            super(view);
            // Fills the @Bind fields before anything else; the whole row view then takes taps and
            // long presses.
            ButterKnife.bind(this, view);
            mView = view;

            mView.setOnClickListener(this);
            mView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the position as currently laid out, with ITEM as the type.
            if (itemClickListener != null)
                itemClickListener.onItemClick(v,getLayoutPosition(),ITEM);
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null)
                itemLongClickListener.onItemLongClick(v,getLayoutPosition());
            // Returning false leaves the long press unconsumed, so releasing the touch also fires
            // onClick with ITEM.
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener){
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface ItemClickListener{
        void onItemClick(View view, int position, int type);
    }

    public  interface ItemLongClickListener{
        void onItemLongClick(View view, int position);
    }


}
