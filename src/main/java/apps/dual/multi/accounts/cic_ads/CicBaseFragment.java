/*
 * Base fragment whose view is inflated from the layout ID its subclass returns; attachToRoot is
 * false because the fragment manager adds the returned view to the container itself.
 */
package apps.dual.multi.accounts.cic_ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment that shows the layout its subclass names.
 */
public abstract class CicBaseFragment extends Fragment {

    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }
}
