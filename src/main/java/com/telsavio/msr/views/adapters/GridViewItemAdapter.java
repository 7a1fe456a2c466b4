/*
 * Fills grid cells with product items. Each cell shows the product image loaded through the shared
 * Volley ImageLoader, a shortened name and short description, and a corner label carrying the
 * price and a currency text. Cells are recycled through a ViewHolder stored as the view's tag, so
 * view lookups happen only on first inflation. updateData refills the caller's list in place and
 * notifies the grid.
 */
package com.telsavio.msr.views.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galnevel.cornerlableview.CornerLabelView;
import com.telsavio.msr.R;
import com.telsavio.msr.app.AppController;
import com.telsavio.msr.models.ProductItem;
import com.telsavio.msr.utils.NumberUtils;
import com.telsavio.msr.utils.StringUtils;

import java.util.List;

/**
 * <b>GridViewItemAdapter</b> as its name implies, it adapts ProductItem to a grid item
 * layout XML; the network image loader is used to load the product images
 * asynchronously.
 *
 */

public class GridViewItemAdapter extends ArrayAdapter<ProductItem> {
    private Context mContext;
    private int mResourceId;
    private List<ProductItem> mProductItemList;
    private LayoutInflater mInflater;
    /**
     * Fetched from the application singleton at construction, so every cell shares one loader.
     */
    private ImageLoader mImageLoader = AppController.getInstance().getImageLoader();

    public GridViewItemAdapter(Context context, int resource, List<ProductItem> productItemList) {
        super(context, resource, productItemList);
        mContext = context;
        mResourceId = resource;
        mProductItemList = productItemList;
        if (mInflater == null) {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public void updateData(List<ProductItem> productItemList){
       // Passing the list returned by getProductItemList would clear it before addAll reads it,
       // leaving it empty.
       this.mProductItemList.clear();
        this.mProductItemList.addAll(productItemList);
        notifyDataSetChanged();
    }

    public List<ProductItem> getProductItemList() {
        return mProductItemList;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(mResourceId, parent, false);

            viewHolder.ivProduct = (NetworkImageView) convertView.findViewById(R.id.imageViewItem);
            viewHolder.cornerLabelView = (CornerLabelView) convertView.findViewById(R.id.cornerLabelView);
            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            viewHolder.tvProductDescription = (TextView) convertView.findViewById(R.id.tvProductDescription);

            convertView.setTag(viewHolder);
        } else {
            // A reused cell carries the holder set when it was first inflated, so all four views
            // are already resolved.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ProductItem item = mProductItemList.get(position);
        viewHolder.ivProduct.setImageUrl(item.getUrl(), mImageLoader);
        viewHolder.tvProductName.setText(StringUtils.getShortString(item.getName()));
        viewHolder.tvProductDescription.setText(StringUtils.getShortString(item.getShortDescription()));

        String currencySymbol = mContext.getString(R.string.currency_pound);
        // The price arrives as a String and is parsed with Float.parseFloat, so null throws
        // NullPointerException and non-numeric text throws NumberFormatException. The parsed value
        // and 2 go to NumberUtils.round, and the empty-string prefix turns the result into text.
        viewHolder.cornerLabelView.setText1("" + NumberUtils.round(Float.parseFloat(item.getPrice()), 2));
        // The second label line is the currency_default format with the currency symbol inserted.
        viewHolder.cornerLabelView.setText2(String.format(mContext.getString(R.string.currency_default), currencySymbol));
        return convertView;
    }

    private static class ViewHolder {
        NetworkImageView ivProduct;
        CornerLabelView cornerLabelView;
        TextView tvProductName, tvProductDescription;
    }

}
