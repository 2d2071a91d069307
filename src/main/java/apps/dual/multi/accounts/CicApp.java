/*
 * Application entry point: it stores itself in a static field for getInstance, then initialises
 * the utility library, the Once tag store and the virtual engine when the process starts.
 */
package apps.dual.multi.accounts;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.lody.virtual.client.core.VirtualCore;

import jonathanfinerty.once.Once;

/**
 * The application: starts the utilities, the once-tags and the virtual engine.
 */
public class CicApp extends Application {

    private static CicApp instance;

    public static CicApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the libraries start, so code they run can already reach getInstance; before
        // onCreate runs, getInstance returns null.
        instance = this;
        Utils.init(this);
        Once.initialise(this);
        VirtualCore.J().startup(this);
    }
}
