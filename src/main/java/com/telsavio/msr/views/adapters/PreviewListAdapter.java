/*
 * Shows cart items read-only in an order preview list. Each row gets the image loaded through the
 * shared Volley ImageLoader, a shortened name, and quantity, unit price and subtotal texts built
 * from the order preview format strings. Rows are recycled through a ViewHolder stored in the view
 * tag, so lookups run only on first inflation. The caller's list is edited in place by updateData,
 * remove, removeAll and add, and each of these ends with notifyDataSetChanged.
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
import com.telsavio.msr.R;
import com.telsavio.msr.app.AppController;
import com.telsavio.msr.models.CartItem;
import com.telsavio.msr.utils.StringUtils;

import java.util.List;

/**
 * <b>PreviewListAdapter</b> as its name implies, it adapts CartItem to and ListView
 * The adapter implements the ImageLoader class from android-volley
 * which is an efficient way to load images asynchronously.
 *
 */

public class PreviewListAdapter extends ArrayAdapter<CartItem> {
    private Context mContext;
    private int mResourceId;
    private List<CartItem> mCartItemList;
    private LayoutInflater mInflater;
    /**
     * Taken from the application singleton at construction, so all rows share one loader.
     */
    private ImageLoader mImageLoader = AppController.getInstance().getImageLoader();

    public PreviewListAdapter(Context context, int resource, List<CartItem> cartItemList) {
        super(context, resource, cartItemList);
        mContext = context;
        mResourceId = resource;
        // The same list is given to the base ArrayAdapter, and all edits below change it in place
        // instead of swapping the reference.
        mCartItemList = cartItemList;
        if (mInflater == null) {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public void updateData(List<CartItem> cartItemList) {
        // Because the list is cleared first, passing the list returned by getItemList would empty
        // it before addAll reads it.
        this.mCartItemList.clear();
        this.mCartItemList.addAll(cartItemList);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // An out-of-range index throws IndexOutOfBoundsException and leaves the list as it was.
        this.mCartItemList.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        this.mCartItemList.clear();
        notifyDataSetChanged();
    }

    public void add(int position, CartItem cartItem) {
        // The position may equal the list size, which appends the item.
        this.mCartItemList.add(position, cartItem);
        notifyDataSetChanged();
    }

    public List<CartItem> getItemList() {
        // Returns the live list, not a copy, and edits made through it stay hidden until
        // notifyDataSetChanged runs.
        return mCartItemList;
    }

    // returns null instead of crashing when the position is out of range
    // or the list is not usable
    @Override
    public CartItem getItem(int position) {
        try {
            return mCartItemList.get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(mResourceId, parent, false);

            viewHolder.imageViewItem = (NetworkImageView) convertView.findViewById(R.id.imageViewItem);
            viewHolder.tvItemName = (TextView) convertView.findViewById(R.id.tvItemName);
            viewHolder.tvItemQuantity = (TextView) convertView.findViewById(R.id.tvItemQuantity);
            viewHolder.tvItemUnitPrice = (TextView) convertView.findViewById(R.id.tvItemUnitPrice);
            viewHolder.tvItemUnitSubtotal = (TextView) convertView.findViewById(R.id.tvItemUnitSubtotal);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly rather than through getItem, so a bad position throws here
        // instead of giving null.
        CartItem item = mCartItemList.get(position);
        viewHolder.imageViewItem.setImageUrl(item.getImageLink(), mImageLoader);
        viewHolder.tvItemName.setText(StringUtils.getShortString(item.getName()));

        String currencySymbol = mContext.getString(R.string.currency_pound);
        // Prefixing the symbol turns the price into display text, so a price of 12 becomes the
        // symbol followed by 12, which then fills the format string below.
        String unitPrice = currencySymbol + item.getPrice();
        String itemSubtotal = currencySymbol + item.getSubTotal();

        viewHolder.tvItemQuantity.setText(String.format(mContext.getResources().getString(R.string.order_preview_text_unit_quantity), item.getQuantity()));
        viewHolder.tvItemUnitPrice.setText(String.format(mContext.getResources().getString(R.string.order_preview_text_unit_price), unitPrice));
        viewHolder.tvItemUnitSubtotal.setText(String.format(mContext.getResources().getString(R.string.order_preview_text_unit_subtotal_price), itemSubtotal));

        return convertView;
    }

    private static class ViewHolder {
        NetworkImageView imageViewItem;
        TextView tvItemName, tvItemQuantity, tvItemUnitPrice, tvItemUnitSubtotal;
    }
}
