package app.sysinfo.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import app.model.AppInfo;

import com.lanvarel.redboxsystemanalyzer.R;

import java.util.List;

/**
 * A {@link android.app.Dialog} for displaying all permissions of an {@link
 * app.model.AppInfo} instance.
 */
public final class PermissionsDialog extends Dialog
{
    public static final class PermissionAdapter
            extends ArrayAdapter<AppInfo.Tag>
    {
        public final Context context;

        @SuppressLint("SetTextI18n")
        @Override
        public final View getView(final int position,
                                  final View convertView,
                                  final ViewGroup parent)
        {
            // Initialize view
            final LayoutInflater inflater = (LayoutInflater) this.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // convertView is not reused, so every call inflates a new row.
            View root = inflater.inflate(R.layout.layout_permission_item, parent, false);

            // Get data
            final AppInfo.Tag permission = this.getItem(position);

            // Initialize view contents
            final TextView name = (TextView) root.findViewById(R.id.permission_item_name);
            final TextView granted = (TextView) root.findViewById(R.id.permission_item_granted);

            // Set view values
            name.setText(permission.label);

            // A tag with enabled true is shown in green as granted. Any other tag is shown in red
            // as not granted.
            if (permission.enabled) {
                granted.setText("Permission granted");
                granted.setTextColor(this.context.getResources().getColor(R.color.green));
            } else {
                granted.setText("Permission not granted");
                granted.setTextColor(this.context.getResources().getColor(R.color.red));
            }

            // Finally return stylized permission list item root view
            return root;
        }

        public PermissionAdapter(final Context context)
        {
            // The resource id passed to the base is not used to build rows, because getView
            // inflates layout_permission_item itself.
            super(context, R.layout.layout_permission_item);
            // Stored for colour lookups. It is the same context the base returns from
            // getContext().
            this.context = context;
        }
    }

    /**
     * Create a new {@link PermissionsDialog} based on the specified {@code
     * context}.
     *
     * @param context the {@link Context} to use.
     * @param tags    the permissions to list.
     */
    public PermissionsDialog(@NonNull final Context context,
                             @NonNull final List<AppInfo.Tag> tags)
    {
        super(context, R.style.Theme_AlertDialog_RedBox);

        // Set title and cancelable state
        this.setTitle("Permissions");
        this.setCancelable(true);

        // Set dialog background
        if (this.getWindow() != null) {
            // getWindow() can return null. The default background is kept then.
            this.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(
                    context.getResources(), R.drawable.popup_radius_shape, null));
        }

        // Set content view
        this.setContentView(R.layout.layout_permissions_dialog);

        // Set view contents
        final ListView header = (ListView) this.findViewById(R.id.apps_dialog_permissions_list);

        // Add permissions items to the header list
        ArrayAdapter<AppInfo.Tag> adapter = new PermissionAdapter(context);
        // Tags are shown in list order. An empty list shows an empty list view, and a null list is
        // not accepted here.
        adapter.addAll(tags);
        header.setAdapter(adapter);
    }
}
