/*
 * Spacer that sets its own layout height to the system status bar height after its first layout,
 * then turns its background transparent. The global layout listener removes itself on its first
 * call, and flag also guards against repeating the resize.
 */
package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.gartebex.yoga.util.UIUtils;

public class StatusBarView extends View {

    /**
     * 状态栏高度
     */
    private int statusBarHeight;
    /**
     * 是否已经生成高度
     */
    private boolean flag;

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // 观察渲染是否完成
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps the layout pass started by setLayoutParams
                // below from running this block again.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (!flag) {
                    flag = true;
                    // 获取当前视图系统中设定的状态栏的高度
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    // Reads the platform's status_bar_height dimen, converted to whole pixels by
                    // truncation.
                    statusBarHeight = getResources().getDimensionPixelOffset(resourceId);

                    // statusBarHeight是上面所求的状态栏的高度
                    ViewGroup.LayoutParams statusBarParams = getLayoutParams();
                    statusBarParams.height = statusBarHeight;
                    setLayoutParams(statusBarParams);

                    setBackgroundColor(UIUtils.getColor(android.R.color.transparent));
                }

            }
        });
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Requests a redraw after every background change, including the transparent one set after
        // sizing.
        invalidate();
    }
}
