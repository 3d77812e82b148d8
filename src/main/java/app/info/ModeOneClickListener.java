/*
 * Click handler for one of two camera mode buttons in CameraInfoFragment. It greys out the first
 * icon and label and gives them the owner's unselected padding and text size. It then colours the
 * second pair blue with zero padding and the selected text size. Finally it rebinds the owner's
 * root view with the camera entries whose facing value is 1.
 */
package app.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.CameraInfo;

import com.lanvarel.redboxsystemanalyzer.R;

public final class ModeOneClickListener implements View.OnClickListener {

    public final CameraInfoFragment owner;
    public final ImageView firstIcon;
    public final TextView firstLabel;
    public final ImageView secondIcon;
    public final TextView secondLabel;

    public ModeOneClickListener(CameraInfoFragment owner, ImageView firstIcon, TextView firstLabel, ImageView secondIcon, TextView secondLabel) {
        this.owner = owner;
        this.firstIcon = firstIcon;
        this.firstLabel = firstLabel;
        this.secondIcon = secondIcon;
        this.secondLabel = secondLabel;
    }

    @Override
    public final void onClick(View v) {
        this.firstIcon.setColorFilter(this.owner.getResources().getColor(R.color.camera_gray));
        this.firstIcon.setPadding(this.owner.unselectedPadding, this.owner.unselectedPadding, this.owner.unselectedPadding, this.owner.unselectedPadding);
        this.firstLabel.setTextColor(this.owner.getResources().getColor(R.color.camera_gray));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the owner's text sizes are taken as raw pixels.
        this.firstLabel.setTextSize(0, this.owner.unselectedTextSize);
        this.secondIcon.setColorFilter(this.owner.getResources().getColor(R.color.camera_blue));
        this.secondIcon.setPadding(0, 0, 0, 0);
        this.secondLabel.setTextColor(this.owner.getResources().getColor(R.color.camera_blue));
        this.secondLabel.setTextSize(0, this.owner.selectedTextSize);
        // Each matching entry is bound in turn. With several facing-1 entries, the last one in
        // cameraInfos stays shown, and with none only the styling changes.
        for (CameraInfo cameraInfo : this.owner.cameraInfos) {
            if (cameraInfo.facing == 1) {
                this.owner.bindCameraInfo(this.owner.rootView, cameraInfo);
            }
        }
    }

}
