/*
 * Displays a list of files as rows showing each file's name, and reports a tapped file's absolute
 * path to a registered listener half a second after the tap. setData replaces the list and
 * refreshes the view. getView builds or reuses each row and rebinds its click handler every time a
 * row is bound.
 */
package com.eltetra.takenote.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetra.takenote.R;

import java.io.File;
import java.util.List;

public class FileAdapter extends BaseAdapter {

    // data
    private List<File> mData;
    // listener for clicking on a file name
    private OnPairButtonClickListener mListener;
    // inflater for the list rows
    private LayoutInflater mInflater;
    Context mContext;
    ListView lv_files;

    public FileAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setListener(OnPairButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * set the files to show
     */
    public void setData(List<File> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no data set yet, the list shows zero rows, so getView is not asked for any
        // position.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeviceListAdapter.ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view. The holder is stored in
            // the row's tag so that reused rows skip the findViewById lookup.
            convertView = mInflater.inflate(R.layout.list_item_files, null);
            holder = new DeviceListAdapter.ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (DeviceListAdapter.ViewHolder) convertView.getTag();
        }
        String name = mData.get(position).getName();
        holder.nameTv.setText(name);
        // The handler is replaced on every bind, so a recycled row reports the position it
        // currently shows rather than the position it was first created for.
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("path_dt", mData.get(position).getAbsolutePath());
                if (mListener != null ) {
                    // A Handler created here posts to the thread running the click, which is the
                    // UI thread. The path is read from mData when the delayed task runs, 500 ms
                    // later, so it follows whatever list is current at that moment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onPairButtonClick(mData.get(position).getAbsolutePath());
                        }
                    }, 500);
                }
            }
        });
        return convertView;
    }

    public interface OnPairButtonClickListener {
        /**
         * when a file name is clicked, with the file's absolute path
         */
        public void onPairButtonClick(String path);
    }

}
