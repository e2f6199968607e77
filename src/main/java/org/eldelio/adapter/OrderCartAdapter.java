/*
 * Binds cart entries to RecyclerView rows in the order page. Each row shows the product name, the
 * price prefixed with ￥ and the count prefixed with x. The ViewHolder looks up the three TextViews
 * once per inflated row, so binding only sets text.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.eldelio.R;
import org.eldelio.entities.CartlistBean;

/**
 * 订单页的商品行：名称、单价、数量
 */
public class OrderCartAdapter extends RecyclerView.Adapter<OrderCartAdapter.ViewHolder> {
    private Context context;
    private List<CartlistBean> list;

    public OrderCartAdapter(Context context, List<CartlistBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // parent, while RecyclerView does the attaching itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CartlistBean bean = list.get(position);
        holder.name.setText(bean.getProductName());
        // Plain string concatenation, so a price of 12.5 shows as ￥12.5 with no formatting or
        // rounding.
        holder.price.setText("￥" + bean.getPrice());
        // A count of 3 shows as x3.
        holder.count.setText("x" + bean.getCount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, price, count;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_order_name);
            price = (TextView) itemView.findViewById(R.id.tv_order_price);
            count = (TextView) itemView.findViewById(R.id.tv_order_count);
        }
    }
}
