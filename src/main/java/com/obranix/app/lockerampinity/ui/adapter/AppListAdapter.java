/*
 * Feeds a RecyclerView with one row per App in an ArrayList, each row showing the app's name, icon
 * and a lock or open-lock image. Every row is inflated from the same layout into a ViewHolderApp,
 * whose fields ButterKnife binds, and onBindViewHolder copies one App's values into them. A tap on
 * the lock image goes to the registered OnItemClickListener with the row's current adapter
 * position, and the listener decides what that tap does.
 */
package com.obranix.app.lockerampinity.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obranix.app.lockerampinity.R;
import com.obranix.app.lockerampinity.model.App;

import java.util.ArrayList;

/**
 * AppListAdapter: Adapter class for all app list
 *
 */

@SuppressWarnings("FieldCanBeLocal")
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_Ads = 0;
    private static final int TYPE_ITEM = 1;
    private ArrayList<App> appsList;
    private OnItemClickListener onItemClickListener;

    private Context context;

    public ArrayList<App> getAppsList(){
        return appsList;
    }
    /**
     * Like setData, this only swaps the list reference and makes no notify call, so the
     * RecyclerView redraws only when the caller notifies it.
     */
    public void setAppsList(ArrayList<App> list){
        appsList = list;
    }
    public interface OnItemClickListener {
        void onLockItemClick(int adapterPosition);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public AppListAdapter(Context context, ArrayList<App> appsList) {
        this.context = context;
        this.appsList = appsList;
    }

    public void setData(ArrayList<App> appList) {
        this.appsList = appList;
    }

    /**
     * Needs a non-null list. The new item lands at the last index, so a list of 3 becomes 4 and
     * position 3 is reported as inserted.
     */
    public void add(App app) {
        appsList.add(app);
        notifyItemInserted(appsList.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        ViewHolderApp viewHolder = new ViewHolderApp(view);
        setupClickableViews(view, viewHolder);
        return viewHolder;
    }

    /**
     * The position is read when the tap happens rather than stored when the holder is created,
     * because a holder is reused for other rows. During a layout change it may be
     * RecyclerView.NO_POSITION, which is passed on unchanged.
     */
    private void setupClickableViews(View view, final ViewHolderApp viewHolder) {
        viewHolder.img_lock_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLockItemClick(viewHolder.getAdapterPosition());
                }
            }
        });
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder creates only ViewHolderApp, whatever the
            // view type.
            final ViewHolderApp viewHolderApp = (ViewHolderApp) holder;
            App app = appsList.get(position);
            viewHolderApp.bindView(app);

    }

    @Override
    public int getItemCount() {
        return appsList != null ? appsList.size() : 0;
    }

    @SuppressWarnings("WeakerAccess")
    class ViewHolderApp extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_app_name)
        TextView txt_app_name;
        @BindView(R.id.img_lock_unlock)
        ImageView img_lock_unlock;
        @BindView(R.id.img_app_icon)
        ImageView img_app_icon;

        ViewHolderApp(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindView(App app) {
            // A null name or icon leaves that view as it was, which for a recycled holder is the
            // previous row's value.
            if (app != null) {
                if (app.getAppName() != null) {
                    txt_app_name.setText(app.getAppName());
                }
                if (app.getAppIcon() != null) {
                    img_app_icon.setImageDrawable(app.getAppIcon());
                }

                if (app.isLocked()) {
                    img_lock_unlock.setImageResource(R.mipmap.ic_lock);
                } else {
                    img_lock_unlock.setImageResource(R.mipmap.ic_lock_open);
                }
            }

        }
    }


}
