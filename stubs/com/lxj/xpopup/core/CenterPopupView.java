// Stand-in for XPopup (com.lxj.xpopup.core.CenterPopupView): a popup shown in the middle of the
// screen. BasePopupView's dialog window is already centred, so this only names the base type the
// project's dialogs extend.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
