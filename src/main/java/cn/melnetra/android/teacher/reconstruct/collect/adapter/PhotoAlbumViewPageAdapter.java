/*
 * A RecyclerView adapter that reports zero items, so RecyclerView never asks it to create or bind
 * a holder; it only stores the context it is given.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class PhotoAlbumViewPageAdapter extends RecyclerView.Adapter<PhotoAlbumViewPageAdapter.PhotoAlbumViewHolder> {
    private Context mContext;
    public PhotoAlbumViewPageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public PhotoAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Never reached while getItemCount returns 0, since RecyclerView creates holders only for
        // existing items.
        return null;
    }

    @Override
    public void onBindViewHolder(PhotoAlbumViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * A plain holder that binds no child views.
     */
    public class PhotoAlbumViewHolder extends RecyclerView.ViewHolder{
        public PhotoAlbumViewHolder(View itemView) {
            super(itemView);
        }
    }
}
