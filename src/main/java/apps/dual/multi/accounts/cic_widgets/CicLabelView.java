/*
 * Text view for tile labels; setTextCic only forwards to setText, adding no formatting or length
 * limit.
 */
package apps.dual.multi.accounts.cic_widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small text label on a launcher tile (ad, VIP, clone index).
 */
public class CicLabelView extends AppCompatTextView {

    public CicLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextCic(String text) {
        setText(text);
    }
}
