/*
 * Gives every item the same margin on all four sides, read once in pixels from a dimension
 * resource.
 */
package apps.dual.multi.accounts.cic_home.cic_adapters.cic_decorations;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same gap, from a dimension resource, around every grid item.
 */
public class ItemOffsetDecorationCic extends RecyclerView.ItemDecoration {
    private final int offset;

    public ItemOffsetDecorationCic(Context context, int offsetDimenId) {
        offset = context.getResources().getDimensionPixelSize(offsetDimenId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbours end up twice this apart: with an 8 px offset, two items sit 16 px apart.
        outRect.set(offset, offset, offset, offset);
    }
}
