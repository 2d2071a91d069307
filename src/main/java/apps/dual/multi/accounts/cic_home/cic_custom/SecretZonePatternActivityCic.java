/*
 * Gates entry to SecretZoneMainActivityCic behind a pattern lock. On create it reads the stored
 * pattern from Preferences under "PatternLock"; if none is stored it runs a setup flow, otherwise
 * a check. Each completed drawing reaches onComplete as a string and is compared as text. Setup
 * needs two matching drawings before saving, while the check compares against the stored value.
 * Success starts the secret zone screen and finishes this activity; failure updates the message
 * and clears the grid after half a second.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import apps.dual.multi.accounts.cic_ads.CicUi.CicVActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import io.bluewhale.R;

import java.util.List;

import common.storage.prefs.Preferences;

/**
 * A pattern lock of this secret zone.
 */
public class SecretZonePatternActivityCic extends CicVActivity implements PatternLockViewListener {
    
    /**
     * Status line (the view with id profile_name) that shows each prompt, success or error
     * message.
     */
    private TextView messageText;
    private PatternLockView patternLockView;
    
    private String savedPattern;
    /**
     * Holds the first setup drawing until the confirming second one arrives.
     */
    private String firstPattern;
    
    /**
     * True only while no pattern is stored and setup has not yet succeeded; it chooses the branch
     * in onComplete.
     */
    private boolean settingNewPattern = false;
    
    /**
     * Counts setup drawings. It stays 0 or 1, since a mismatch resets it and a match ends setup.
     */
    private int drawCount = 0;
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cic_activity_secret_zone_pattern);
        
        initViews();
    }
    
    private void initViews() {
        messageText = findViewById(R.id.profile_name);
        patternLockView = findViewById(R.id.pattern_lock_view);
        patternLockView.addPatternLockListener(this);
        patternLockView.setTactileFeedbackEnabled(true);
        
        // An empty string, the default when nothing is stored, means no pattern has been set yet.
        savedPattern = Preferences.getString("PatternLock", "");
        if (savedPattern.equals("")) {
            messageText.setText(getString(R.string.cic_draw_pattern));
            settingNewPattern = true;
        } else {
            messageText.setText(getString(R.string.cic_draw_enter));
        }
    }

    private void resetPatternDelayed() {
        // Posts clearPattern() on the lock view 500 ms later, on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                patternLockView.clearPattern();
            }
        }, 500L);
    }
    
    /**
     * Left empty; only onComplete() acts on the drawn pattern.
     */
    @Override
    public void onStarted() {
    
    }
    
    @Override
    public void onCleared() {
    
    }
    
    @Override
    public void onComplete(List<PatternLockView.Dot> drawnPattern) {
        String pattern = PatternLockUtils.patternToString(patternLockView, drawnPattern);
        
        if (settingNewPattern) {
            
            //Second drawing: it must match the first one
            if(drawCount > 0) {
                
                // Example: the first drawing is A and the second is B. The error shows and
                // drawCount returns to 0, so the next drawing starts setup over as a new first
                // pattern rather than retrying the second.
                if (!pattern.equals(firstPattern)) {
                    messageText.setText(getString(R.string.cic_draw_error));
                    messageText.setTextColor(getResources().getColor(R.color.white));
                    
                    drawCount = 0;
                    
                    resetPatternDelayed();
                } else {
                    
                    settingNewPattern = false;
                    
                    //Save pattern here and start the main activity
                    Preferences.putString("PatternLock", pattern);
                    messageText.setText(getString(R.string.cic_draw_successful));
                    messageText.setTextColor(getResources().getColor(R.color.white));
                    
                    // Finishing after starting the next screen removes this lock from the back
                    // stack, so Back from the secret zone does not return here.
                    SecretZoneMainActivityCic.start(this);
                    finish();
                }
            } else {
                
                //First drawing: remember it and ask to draw again
                drawCount++;
                firstPattern = pattern;
                messageText.setText(getString(R.string.cic_draw_again));
                messageText.setTextColor(getResources().getColor(R.color.white));
                resetPatternDelayed();
            }
            
        } else {
            
            // Compared against the value read once in initViews; on a mismatch the drawing is
            // marked wrong and then cleared after 500 ms.
            if (pattern.equals(savedPattern)) {
                SecretZoneMainActivityCic.start(this);
                finish();
            } else {
                messageText.setText(getString(R.string.cic_draw_wrong));
                messageText.setTextColor(getResources().getColor(R.color.red));
                patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                resetPatternDelayed();
            }
        }
    }
    
    @Override
    public void onProgress(List<PatternLockView.Dot> progressPattern) {
    }

}
