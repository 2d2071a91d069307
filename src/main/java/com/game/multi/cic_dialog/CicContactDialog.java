/*
 * Centered dialog that lets the user send feedback by email or close it. The contact button sets
 * the firstRating Once tag, the same tag CicRatingDialog's Like button sets. It then opens an
 * email app prefilled with address, subject and body from string resources.
 */
package com.game.multi.cic_dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;

import io.bluewhale.R;

import jonathanfinerty.once.Once;

public class CicContactDialog extends CenterPopupView implements View.OnClickListener {
    public final static String TAG = "CicContactDialog";
    private final Activity activity;
    private Handler handler = new Handler(Looper.myLooper());

    public CicContactDialog(@NonNull Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cic_dialog_rating_contact;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_contact) {
            // The tag is marked before the email attempt, so it stays set even when no mail app is
            // found.
            Once.markDone("firstRating");
            Intent email = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a bare mailto: URI resolves only to email apps; the recipient
            // goes in EXTRA_EMAIL as a String array.
            email.setData(Uri.parse("mailto:"));
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.cic_contact_email)});
            email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.cic_contact_question));
            email.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.cic_contact_describe));
            try {
                activity.startActivity(email);
            } catch (ActivityNotFoundException e) {
                // Reached when no installed app handles SENDTO; a toast asks the user to add a
                // mailbox.
                ToastUtils.showLong(R.string.cic_contact_add_mailbox);
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_contact).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }
}
