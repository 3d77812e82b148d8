package app.sysinfo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppInfo;

import com.lanvarel.redboxsystemanalyzer.R;

import java.util.List;

/**
 * A {@link RecyclerView.Adapter} listing {@link AppInfo} items.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder>
{
    public final Context context;

    public final List<AppInfo> apps;

    /**
     * Create a new {@link AppListAdapter}.
     *
     * @param context the {@link Context} used for the details dialogs.
     * @param apps    the list backing this adapter.
     */
    public AppListAdapter(@NonNull final Context context,
                          @NonNull final List<AppInfo> apps)
    {
        this.context = context;
        // The list is stored by reference, not copied. updateApps clears and refills this same
        // list, so it must be mutable, and the caller sees those changes.
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(final ViewGroup parent,
                                            final int viewType)
    {
        // attachToRoot is false because RecyclerView attaches item views itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_app_item, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AppViewHolder holder,
                                 final int position)
    {
        final AppInfo app = this.apps.get(position);
        // A null entry is still counted by getItemCount but is not bound. The recycled holder
        // keeps whatever the previous bind set.
        if (app != null) {
            holder.logo.setImageDrawable(app.icon);
            holder.name.setText(app.subtitle);
            holder.packageName.setText(app.title);
            // A fresh listener on each bind ties the click to this position's app, not to an
            // earlier item the holder showed.
            holder.root.setOnClickListener(new AppDetailsClickListener(this, app));
        }
    }

    @Override
    public int getItemCount()
    {
        return this.apps.size();
    }

    /**
     * Holds the views of a single app list item.
     */
    public static final class AppViewHolder extends RecyclerView.ViewHolder
    {
        public final LinearLayout root;

        public final ImageView logo;

        public final TextView name;

        public final TextView packageName;

        /**
         * Create a new {@link AppViewHolder} for the given item view.
         *
         * @param itemView the inflated app item layout.
         */
        public AppViewHolder(final View itemView)
        {
            super(itemView);
            // The casts assume layout_app_item declares these ids with these view types.
            this.root = (LinearLayout) itemView.findViewById(R.id.app_item_root);
            this.logo = (ImageView) itemView.findViewById(R.id.app_item_logo);
            this.name = (TextView) itemView.findViewById(R.id.app_item_name);
            this.packageName = (TextView) itemView.findViewById(R.id.app_item_package);
        }
    }

    /**
     * Replace the shown apps with the given list.
     *
     * @param apps the new apps to show.
     */
    @SuppressWarnings("ConstantConditions")
    public final void updateApps(@NonNull final List<AppInfo> apps)
    {
        // If apps is this adapter's own list, clear() empties it before addAll, and the adapter
        // ends up empty.
        this.apps.clear();
        this.apps.addAll(apps);
        // Refreshes every item, without per-item change animations.
        this.notifyDataSetChanged();
    }
}
