/*
 * Shows a list of background drawables, given as an int array of resource ids, and marks the one
 * whose index matches the background stored through LocalPreferenceManager. The constructor works
 * out a cell width from the screen width once. Each bind reads the saved selection, sets the
 * select or de-select mark, and has Glide load the drawable resized to that cell. Taps on a row go
 * to OnItemClickListener with the adapter position, while long presses are consumed without
 * reaching the listener.
 */
package com.obranix.app.lockerampinity.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obranix.app.lockerampinity.R;
import com.obranix.app.lockerampinity.data.preference.LocalPreferenceManager;
import com.obranix.app.lockerampinity.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * BackGroundAdapter: Adapter class for background list
 *
 */

@SuppressWarnings("FieldCanBeLocal")
public class BackGroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_Ads = 0;
    private static final int TYPE_ITEM = 1;
    private int[] backgroundList;
    private OnItemClickListener onItemClickListener;

    private Context context;
    private int cellSize;

    public interface OnItemClickListener {
        void onBackGroundClick(int adapterPosition);

        void onBackGroundLongClick(int adapterPosition);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The cell width is half the screen width, so 1080 px gives 540. If the width could not be
     * read it stays 0, and no resize is applied at bind time.
     */
    public BackGroundAdapter(Context context, int[] backgroundList) {
        this.context = context;
        this.backgroundList = backgroundList;
        cellSize = Util.getScreenWidth(this.context);
        if (cellSize != 0) {
            cellSize = cellSize / 2;
        }

    }

    public void setData(int[] background) {
        this.backgroundList = background;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, parent, false);
        ViewHolderApp viewHolder = new ViewHolderApp(view);
        setupClickableViews(view, viewHolder);
        return viewHolder;
    }

    private void setupClickableViews(View view, final ViewHolderApp viewHolder) {
        // Returning true marks the long press as handled, so no click follows it, and nothing here
        // calls onBackGroundLongClick.
        viewHolder.item_background.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        viewHolder.item_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time because holders are reused for other rows.
                onItemClickListener.onBackGroundClick(viewHolder.getAdapterPosition());
            }
        });
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderApp viewHolderApp = (ViewHolderApp) holder;
        int background = backgroundList[position];
        viewHolderApp.bindView(background);

    }

    @Override
    public int getItemCount() {
        return backgroundList != null ? backgroundList.length : 0;
    }

    @SuppressWarnings("WeakerAccess")
    class ViewHolderApp extends RecyclerView.ViewHolder {

        @BindView(R.id.img_background)
        ImageView img_background;
        @BindView(R.id.item_background)
        RelativeLayout item_background;
        @BindView(R.id.img_select_icon)
        ImageView img_select_icon;

        ViewHolderApp(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindView(int background) {

            // The stored value is compared with the row's adapter position, so it works as an
            // index into the array. It is read again on every bind, so rows that are rebound after
            // a change show the new mark.
            int selectedBackground = LocalPreferenceManager.getBackgroundPath(context);

            if (getAdapterPosition() == selectedBackground) {
                img_select_icon.setImageResource(R.drawable.ic_select);

            } else {
                img_select_icon.setImageResource(R.drawable.ic_de_select);
            }
            // RESOURCE caches the decoded, resized image on disk. The override asks Glide for
            // cellSize by 250 pixels, for example 540 by 250.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            if (cellSize != 0)
                options = options.override(cellSize, 250);
            Glide.with(context).load(background)
                    .apply(options)
                    .into(img_background);

        }
    }


}
