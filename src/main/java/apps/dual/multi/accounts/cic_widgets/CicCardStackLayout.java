/*
 * Lays out a stack of cards in a FrameLayout, holding its styled settings: the gap between cards,
 * the space below the stack, parallax on or off with its scale, and whether an initial animation
 * plays. A CardStackAdapter fills it. Attributes are read once at construction. setAdapterCic
 * binds the adapter, asks it to initialise each card index, then optionally posts
 * InitAnimationRunnable after 500 ms. reset removes all children and drops the adapter and
 * listener, so calls that use the adapter need a new setAdapterCic first.
 */
package apps.dual.multi.accounts.cic_widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import io.bluewhale.R;

public class CicCardStackLayout extends FrameLayout {
    /**
     * 初始显示动画
     */
    private boolean showInitAnimation;
    /**
     * 卡片堆叠下面预留的空间
     */
    private float cardGapBottom;
    /**
     * 卡片堆叠间的间隔
     */
    private float cardGap;
    /**
     * 卡片堆叠是否叠加穿透效果
     */
    private boolean parallaxEnabled;
    /**
     * 卡片穿透效果的叠加系数
     */
    private int parallaxScale;
    /**
     * Handed to package members through getCardActionListener; null until set, and cleared again
     * by reset.
     */
    private CardActionListener cardActionListener = null;
    private CardStackAdapter adapter = null;


    public static final boolean ENABLE_DEBUG = false;
    public static final boolean ENABLE_ANIMATION = true;

    public CicCardStackLayout(Context context) {
        // This constructor reads no attributes, so the fields keep Java defaults (false, 0, 0f)
        // rather than the resource defaults the other constructors apply; showInitAnimation in
        // particular starts false here.
        super(context);
        clearListener();
    }

    public CicCardStackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CicCardStackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CicCardStackLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initAttributes(context, attrs, defStyle, defStyleRes);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        clearListener();
        // Attributes are read by index, mapping position to field as 0 card gap, 1 bottom gap, 2
        // parallax enabled, 3 parallax scale, 4 show init animation; missing ones fall back to the
        // resource defaults, or to false and true for the two booleans.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CicCardStackLayout, defStyle, defStyleRes);
        parallaxEnabled = a.getBoolean(2, false);
        showInitAnimation = a.getBoolean(4, true);
        parallaxScale = a.getInteger(3, getResources().getInteger(R.integer.parallax_scale_default));
        cardGap = a.getDimension(0, getResources().getDimension(R.dimen.card_gap));
        cardGapBottom = a.getDimension(1, getResources().getDimension(R.dimen.card_gap_bottom));
        // The TypedArray is recycled only after its last read.
        a.recycle();
    }

    private void clearListener() {
        this.cardActionListener = null;
    }

    CardActionListener getCardActionListener() {
        return cardActionListener;
    }

    public void setCardActionListener(CardActionListener cardActionListener) {
        this.cardActionListener = cardActionListener;
    }

    /**
     * Needs an adapter: with none set, or after reset, this throws NullPointerException, and so
     * does refreshAdapter.
     */
    public boolean isAdapterReady() {
        return this.adapter.isReady();
    }

    public boolean isParallaxEnabledCic() {
        return parallaxEnabled;
    }

    public boolean isShowInitAnimationCic() {
        return showInitAnimation;
    }

    /**
     * Returns the layout to an unbound state; style settings such as gaps and parallax are kept.
     */
    public void reset() {
        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }
        this.adapter = null;
        this.cardActionListener = null;
    }

    public void refreshAdapter() {
        this.adapter.refresh();
    }

    public CardStackAdapter getAdapterCic() {
        return adapter;
    }

    public float getCardGapBottomCic() {
        return cardGapBottom;
    }

    public float getCardGapCic() {
        return cardGap;
    }

    public int getParallaxScaleCic() {
        return parallaxScale;
    }

    /**
     * setLayout runs before the loop, so every initCard call sees the adapter already attached;
     * indices go in order from 0 to getCount()-1, e.g. a count of 3 calls initCard with 0, 1 and
     * 2.
     */
    public void setAdapterCic(CardStackAdapter adapter) {
        this.adapter = adapter;
        adapter.setLayout(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.initCard(i);
        }
        if (showInitAnimation) {
            // Posted to the view's message queue 500 ms later; it is scheduled only if the flag
            // was true when the adapter was set.
            this.postDelayed(new InitAnimationRunnable(this), 500L);
        }
    }

    public void setCardGapBottomCic(float cardGapBottom) {
        this.cardGapBottom = cardGapBottom;
    }

    public void setCardGapCic(float cardGap) {
        this.cardGap = cardGap;
    }

    public void setParallaxEnabledCic(boolean parallaxEnabled) {
        this.parallaxEnabled = parallaxEnabled;
    }

    public void setParallaxScaleCic(int parallaxScale) {
        this.parallaxScale = parallaxScale;
    }

    public void setShowInitAnimationCic(boolean showInitAnimation) {
        this.showInitAnimation = showInitAnimation;
    }

    /**
     * Callback for an action on a card, given the card's view and its index.
     */
    public interface CardActionListener {
        void onCardAction(View view, int index);
    }
}
