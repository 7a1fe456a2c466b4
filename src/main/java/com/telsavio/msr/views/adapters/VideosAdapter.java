/*
 * Renders a flat list of video items, each either a section header or a content row, and picks the
 * layout for each item from its isSection flag. Content rows pass clicks, with the position and
 * the content item, to a listener set through setOnItemClickListener; headers take no clicks. The
 * adapter owns its list and refills it by copying.
 */
package com.telsavio.msr.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telsavio.msr.R;
import com.telsavio.msr.videos.OnItemClickListener;
import com.telsavio.msr.videos.VideoContentItem;
import com.telsavio.msr.videos.VideoItem;
import com.telsavio.msr.videos.VideoSectionItem;

import java.util.ArrayList;
import java.util.List;

public class VideosAdapter extends BaseAdapter {
    private Context context;
    private List<VideoItem> mVideoItems;
    private OnItemClickListener mListener;

    public VideosAdapter(Context c) {
        context = c;
        mVideoItems = new ArrayList<>();
    }

    /**
     * Copies into the adapter's own list and does not notify observers, so the view shows the new
     * items only after its next layout or an explicit notify.
     */
    public void setData(List<VideoItem> list) {
        mVideoItems.clear();
        mVideoItems.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mListener = l;
    }

    @Override
    public int getCount() {
        return mVideoItems.size();
    }

    @Override
    public VideoItem getItem(int position) {
        return mVideoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids change whenever items shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder and a fresh inflation are made on every call, and convertView is never
        // reused, so a header view is never recycled into a content row or the reverse.
        ViewHolder holder = new ViewHolder();

        final VideoItem item = mVideoItems.get(position);
        if (item.isSection()) {
            VideoSectionItem sectionItem = (VideoSectionItem) item;
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_videos_section, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvName.setText(sectionItem.getTitle());

            // Headers get no click handlers and are marked not long-clickable.
            convertView.setOnClickListener(null);
            convertView.setOnLongClickListener(null);
            convertView.setLongClickable(false);
        } else {
            final VideoContentItem contentItem = (VideoContentItem) item;
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_videos, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvName.setText(contentItem.getName());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so a listener set after the rows are
                    // drawn still receives clicks.
                    if (mListener != null) {
                        mListener.onItemClick(view, position, contentItem);
                    }
                }
            });
        }
        return convertView;
    }

    public static final class ViewHolder {
        public TextView tvName;
        public Button btnDownload;
        public ProgressBar progressBar;
        public TextView tvStatus;
        public TextView tvDownloadPerSize;
        public ImageView ivIcon;
        LinearLayout row2;
    }
}
