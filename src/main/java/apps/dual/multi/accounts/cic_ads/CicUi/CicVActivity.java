/*
 * Base activity for the app's screens. It adds typed view lookup, access to the deferred manager
 * that UiUtils shares, and up-arrow handling: setupActionBar shows the arrow and
 * onOptionsItemSelected finishes the screen when it is pressed.
 */
package apps.dual.multi.accounts.cic_ads.CicUi;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.jdeferred.android.AndroidDeferredManager;

/**
 * Base of the app's activities.
 */
public class CicVActivity extends AppCompatActivity {

    public Context getContext() {
        return this;
    }

    protected <T extends View> T bindView(int id) {
        return findViewById(id);
    }

    /** Shows the up arrow on the action bar; pressing it closes the screen. */
    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; any other item goes to the superclass, so a subclass
        // overriding this method must call super to keep the up arrow working.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected AndroidDeferredManager defer() {
        return UiUtils.getDeferredManager();
    }
}
