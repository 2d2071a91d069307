// Stand-in for the native ad templates (com.google.android.ads.nativetemplates): the view that holds
// a native ad. A plain FrameLayout, so layouts can inflate it and callers can add children to it.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    private UnifiedNativeAd nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Applies the style's main background, if it has one. */
    public void setStyles(NativeTemplateStyle styles) {
        if (styles != null && styles.mainBackground != null) {
            setBackground(styles.mainBackground);
        }
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // Only stores the ad, unlike the library's template, which fills its headline, icon and
        // other views from it.
        this.nativeAd = nativeAd;
    }

    /** The ad last set, or null while none has arrived. */
    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }
}
