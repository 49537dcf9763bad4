/*
 * Draws a rounded bar under the selected tab of a TabLayout and slides it between tabs as a
 * ViewPager scrolls. setupWithTabLayout must come before setupWithViewPager, because the tab-click
 * listener that moves the pager is added only when tabLayout is already set. Page scroll callbacks
 * store the page index and offset and then redraw, and onDraw reads the tab views from the
 * TabLayout and interpolates between the current tab and the next.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout 下的圆角指示条：画在当前标签下，随 ViewPager 滑动平移
 */
public class ShapeIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private TabLayout tabLayout;
    /**
     * The page at the left of the current scroll, with offset as the fraction from 0 to 1 toward
     * the next page.
     */
    private int position;
    private float offset;

    public ShapeIndicatorView(Context context) {
        this(context, null);
    }

    public ShapeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF4A90E2);
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        // Hides TabLayout's own indicator so only this one shows.
        tabLayout.setSelectedTabIndicatorHeight(0);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        position = viewPager.getCurrentItem();
        if (tabLayout != null) {
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
        invalidate();
    }

    /**
     * Takes the TabLayout's first child as the row of tab views; an out-of-range index or a
     * missing layout gives null.
     */
    private View tabView(int index) {
        if (tabLayout == null || tabLayout.getChildCount() == 0) {
            return null;
        }
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        return index >= 0 && index < strip.getChildCount() ? strip.getChildAt(index) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabView(position);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabView(position + 1);
        // Example: a current tab spanning 0..200, a next tab spanning 200..420 and offset 0.25
        // give left 50 and right 255.
        if (next != null && offset > 0) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // Subtracting the TabLayout's scroll keeps the bar under tabs that have scrolled sideways.
        float scroll = tabLayout.getScrollX();
        rect.set(left - scroll, 0, right - scroll, getHeight());
        // A corner radius of half the height gives the bar round ends.
        canvas.drawRoundRect(rect, getHeight() / 2f, getHeight() / 2f, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // The check stops a loop: selecting a tab moves the pager, which calls back here with that
        // tab already selected.
        if (tabLayout != null && tabLayout.getTabAt(position) != null && tabLayout.getSelectedTabPosition() != position) {
            tabLayout.getTabAt(position).select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
