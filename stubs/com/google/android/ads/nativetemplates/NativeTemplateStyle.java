// Stand-in for the native ad templates (com.google.android.ads.nativetemplates): a template's look.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    final ColorDrawable mainBackground;

    private NativeTemplateStyle(ColorDrawable mainBackground) {
        this.mainBackground = mainBackground;
    }

    public static class Builder {
        private ColorDrawable mainBackground;

        /** Sets the main background of the template. */
        public Builder withMainBackgroundColor(ColorDrawable mainBackground) {
            this.mainBackground = mainBackground;
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle(mainBackground);
        }
    }
}
