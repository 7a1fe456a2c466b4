/*
 * Shows cart lines in a list, where each row gets the item's image loaded through the shared
 * Volley ImageLoader, a shortened name, and quantity, unit price and subtotal texts built from
 * format string resources. Rows are recycled through a ViewHolder kept in the row's tag, so the
 * findViewById lookups run only when a row is first inflated. The adapter and its caller share one
 * mutable list: updateData, remove, removeAll and add edit it in place and then call
 * notifyDataSetChanged so the list view redraws. Tapping a row's edit button hands the item's id,
 * name and quantity to the CallBack given at construction.
 */
package com.telsavio.msr.views.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.telsavio.msr.R;
import com.telsavio.msr.app.AppController;
import com.telsavio.msr.models.CartItem;
import com.telsavio.msr.utils.StringUtils;

import java.util.List;

/**
 * <b>CartListAdapter</b> as its name implies, it adapts CartItem to and ListView
 * The adapter implements the ImageLoader class from android-volley
 * which is an efficient way to load images asynchronously.
 *
 */

public class CartListAdapter extends ArrayAdapter<CartItem> {
    private Context mContext;
    private CallBack mCallBack;
    private int mResourceId;
    private List<CartItem> mCartItemList;
    private LayoutInflater mInflater;
    /**
     * Taken from the application singleton when the adapter is built, so all rows share one
     * loader.
     */
    private ImageLoader mImageLoader = AppController.getInstance().getImageLoader();

    public interface CallBack {
        /**
         * Receives the quantity as a String, because getView turns the item's quantity into text
         * by concatenating it with an empty string.
         */
        void onEdit(String ItemId, String name, String quantity);
    }

    public CartListAdapter(Context context, CallBack callback, int resource, List<CartItem> cartItemList) {
        super(context, resource, cartItemList);
        mContext = context;
        mCallBack = callback;
        mResourceId = resource;
        // The same list object is handed to the base ArrayAdapter, and every mutator below edits
        // it in place rather than replacing the reference.
        mCartItemList = cartItemList;
        if (mInflater == null) {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public void updateData(List<CartItem> cartItemList) {
        // If the argument is the same object returned by getItemList, clear empties it before
        // addAll reads it, which leaves the cart empty.
        this.mCartItemList.clear();
        this.mCartItemList.addAll(cartItemList);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index, so an out-of-range position throws IndexOutOfBoundsException and the
        // list stays unchanged.
        this.mCartItemList.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        this.mCartItemList.clear();
        notifyDataSetChanged();
    }

    public void add(int position, CartItem cartItem) {
        // The position may equal the current size, which appends the item; any larger position
        // throws.
        this.mCartItemList.add(position, cartItem);
        notifyDataSetChanged();
    }

    public List<CartItem> getItemList() {
        // Returns the live list, not a copy, and changes made through it are not shown until
        // something calls notifyDataSetChanged.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(mResourceId, parent, false);

            viewHolder.imageViewItem = (NetworkImageView) convertView.findViewById(R.id.imageViewItem);
            viewHolder.tvItemName = (TextView) convertView.findViewById(R.id.tvItemName);
            viewHolder.tvItemQuantity = (TextView) convertView.findViewById(R.id.tvItemQuantity);
            viewHolder.tvItemUnitPrice = (TextView) convertView.findViewById(R.id.tvItemUnitPrice);
            viewHolder.tvItemUnitSubtotal = (TextView) convertView.findViewById(R.id.tvItemUnitSubtotal);
            viewHolder.buttonEditQuantity = (ImageView) convertView.findViewById(R.id.buttonEditQuantity);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly rather than through getItem, so an invalid position throws here
        // instead of yielding null.
        final CartItem item = mCartItemList.get(position);
        viewHolder.imageViewItem.setImageUrl(item.getImageLink(), mImageLoader);
        viewHolder.tvItemName.setText(StringUtils.getShortString(item.getName()));

        String currencySymbol = mContext.getString(R.string.currency_pound);
        // The symbol is prefixed to the raw price text, so a price of 4.5 becomes the symbol
        // followed by 4.5, which is then inserted into the format resource below.
        String unitPrice = currencySymbol + item.getPrice();
        String itemSubtotal = currencySymbol + item.getSubTotal();

        viewHolder.tvItemQuantity.setText(String.format(mContext.getResources().getString(R.string.text_unit_quantity), item.getQuantity()));
        viewHolder.tvItemUnitPrice.setText(String.format(mContext.getResources().getString(R.string.text_unit_price), unitPrice));
        viewHolder.tvItemUnitSubtotal.setText(String.format(mContext.getResources().getString(R.string.text_unit_subtotal_price), itemSubtotal));

        // A new listener replaces the old one on every bind, so a recycled row always reports the
        // item it currently shows; item is final so that the anonymous class can capture it.
        viewHolder.buttonEditQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onEdit(item.getId(), item.getName(),  item.getQuantity() + "");
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        NetworkImageView imageViewItem;
        TextView tvItemName, tvItemQuantity, tvItemUnitPrice, tvItemUnitSubtotal;
        ImageView buttonEditQuantity;
    }
}
