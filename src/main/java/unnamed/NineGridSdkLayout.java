package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lorlebex.antivirus.R;

import java.util.List;

/** Up to nine photos of a group, each with a check box; a tap toggles the photo's selection. */
public class NineGridSdkLayout extends BaseGridLayout {

    public interface OnImageToggleListener {
        void onImageToggled(SimilarImage image);
    }

    public NineGridSdkLayout(Context context) {
        super(context);
    }

    public NineGridSdkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(List<SimilarImage> images, final OnImageToggleListener listener) {
        removeAllViews();
        int thumb = (int) (120 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size() && i < 9; i++) {
            final SimilarImage image = images.get(i);
            View cell = LayoutInflater.from(getContext()).inflate(R.layout.item_image_check, this, false);
            Thumbnails.show((ImageView) cell.findViewById(R.id.iv_icon), image.path, thumb);
            final CheckBox check = (CheckBox) cell.findViewById(R.id.cb_check);
            check.setChecked(image.selected);
            cell.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    image.selected = !image.selected;
                    check.setChecked(image.selected);
                    if (listener != null) {
                        listener.onImageToggled(image);
                    }
                }
            });
            addView(cell);
        }
    }
}
