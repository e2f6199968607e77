/*
 * Binds ItemAlist CBean entries to item_goods_list cells through BaseQuickAdapter, which calls
 * convert for each item. setWidth stores half of the width it is given, and convert uses that as
 * both the minimum width and the minimum height of the picture, so the picture is a square. The
 * name, the price after a yuan sign and a picture loaded by Glide fill the rest of the cell.
 */
package org.eldelio.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.eldelio.R;
import org.eldelio.entities.ItemAlist;

public class ItemAlistAdapter  extends BaseQuickAdapter<ItemAlist.ResultBean.CBean, BaseViewHolder> {
    int width;
    ImageView imageView;
    public  ItemAlistAdapter(List<ItemAlist.ResultBean.CBean> data) {

        super(R.layout.item_goods_list,data);

    }

    /**
     * Call this before cells bind, since until then width is 0 and no minimum size applies;
     * passing 1080 stores 540.
     */
    public void setWidth(int width){
        this.width = width/2;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemAlist.ResultBean.CBean item) {

        imageView = (ImageView) helper.getConvertView().findViewById(R.id.img_goods_picture);
        imageView.setMinimumWidth(width);
        imageView.setMinimumHeight(width);
    helper.setText(R.id.tv_goods_name,item.getName());

        helper.setText(R.id.tv_goods_price,"\u00A5"+item.getPrice());
        // DiskCacheStrategy.SOURCE keeps the downloaded original image in the disk cache.
        Glide.with(mContext).load(item.getPicture()).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into((ImageView) helper.getView(R.id.img_goods_picture));
    }
}
