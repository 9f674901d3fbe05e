/*
 * Shows one of four full-size status panels (loading spinner, no data, empty list, request failed)
 * over the content children of this FrameLayout. The constructors build all four panels hidden.
 * Each set...Visiable(true) call shows its panel, hides the one recorded in currentVisiableView,
 * records the new one and requests a layout. onLayout then hides every non-panel child while any
 * panel is visible, and shows those children again once none is. Each panel can have its own click
 * listener, and three of the captions can be replaced.
 */
package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.util.UIUtils;

import com.wang.avi.AVLoadingIndicatorView;

public class DataBuildWidget extends FrameLayout {

    private LinearLayout loadingContainer;

    private LinearLayout noDataContainer;
    private TextView noDataTextView;

    private LinearLayout emptyListContainer;
    private TextView emptyListTextView;

    private LinearLayout requestFailContainer;
    private TextView requestFailView;

    /**
     * Holds the panel most recently switched on, so that showing a different panel hides it first.
     * It is null until the first set...Visiable(true) call and is never cleared afterwards, not
     * even by setCurrentGone or a false argument.
     */
    private View currentVisiableView;

    /**
     * Chains to the three-argument constructor so that every construction path runs initView.
     */
    public DataBuildWidget(Context context) {
        this(context, null);
    }

    public DataBuildWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataBuildWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The panels are added here, before any children that come later, such as those inflated
        // from XML. FrameLayout draws later children on top of the panels, which is why onLayout
        // hides those children while a panel is shown.
        initView();
    }

    private void initView() {
        // Builds the loading panel: a 95dp spinner with a caption that has no top margin.
        loadingContainer = getLayout();
        addLoadingView(loadingContainer, 95, 95);
        //数据加载中的提示view
        noDataTextView = getTextView(loadingContainer, "数据加载中···", 0);
        // Every panel starts GONE, so the content children show until one of the set...Visiable
        // methods is called.
        loadingContainer.setVisibility(View.GONE);

        noDataContainer = getLayout();
        // Builds the no-data panel with a 146dp icon and a caption 26dp below it.
        addImageView(noDataContainer, R.mipmap.icon_now_none, 146, 146);
        noDataTextView = getTextView(noDataContainer, "点击下载数据···", 26);
        noDataContainer.setVisibility(View.GONE);

        emptyListContainer = getLayout();
        // Builds the empty-list panel. It uses the same icon at 100dp, and its caption is split
        // into three centred lines by the \n breaks.
        addImageView(emptyListContainer, R.mipmap.icon_now_none, 100, 100);
        emptyListTextView = getTextView(emptyListContainer, "暂时没有吖！\n我会努力添加的，\n下次再来搜索看看吧！", 26);
        emptyListContainer.setVisibility(View.GONE);

        requestFailContainer = getLayout();
        addImageView(requestFailContainer, R.mipmap.requestfail, 100, 100);
        requestFailView = getTextView(requestFailContainer, "请求失败，重新下载···", 26);
        requestFailContainer.setVisibility(View.GONE);

    }

    /**
     * Adds a BallClipRotate spinner tinted with colorPrimary. The width and height are dp values
     * converted to px with UIUtils.dip2px. addView has to come before getLayoutParams, because the
     * LinearLayout only creates the default LinearLayout.LayoutParams that the cast relies on when
     * the child is added.
     */
    private AVLoadingIndicatorView addLoadingView(LinearLayout linearLayout, int width, int hight) {
        AVLoadingIndicatorView indicatorView = new AVLoadingIndicatorView(getContext());
        indicatorView.setIndicator("BallClipRotate");
        indicatorView.setIndicatorColor(UIUtils.getColor(R.color.colorPrimary));
        linearLayout.addView(indicatorView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
        layoutParams.width = UIUtils.dip2px(width);
        layoutParams.height = UIUtils.dip2px(hight);
        layoutParams.gravity = Gravity.CENTER;
        indicatorView.setLayoutParams(layoutParams);
        return indicatorView;
    }

    /**
     * Creates a vertical LinearLayout that fills this frame, centres its contents, and is added as
     * a direct child. The cast to FrameLayout.LayoutParams holds because this frame's addView
     * generated those params.
     */
    private LinearLayout getLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout);
        LayoutParams layoutParams = (LayoutParams) linearLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        return linearLayout;
    }

    /**
     * Adds a centred image of resId at the given dp size, using the same add-then-cast order as
     * addLoadingView.
     */
    private ImageView addImageView(LinearLayout linearLayout, int resId, int width, int hight) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        linearLayout.addView(imageView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = UIUtils.dip2px(width);
        layoutParams.height = UIUtils.dip2px(hight);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Adds a 14sp grey centred caption. The margin argument is the top gap in dp between the
     * caption and the view above it: 26 for the icon panels, 0 for the loading panel.
     */
    private TextView getTextView(LinearLayout linearLayout, CharSequence text, int margin) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(14);
        textView.setTextColor(getResources().getColor(android.R.color.darker_gray));
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.topMargin = UIUtils.dip2px(margin);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Runs after every layout request, including the ones made by the set...Visiable methods, so
     * content visibility follows the panels. For example, if a list child is present and
     * setRequestFailVisiable(true) is called, the list becomes GONE; after
     * setRequestFailVisiable(false) with no other panel shown, the list is set VISIBLE again. As a
     * result, a content child that the caller set GONE is forced back to VISIBLE whenever no panel
     * is showing.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (noDataContainer.getVisibility() == VISIBLE ||
                    requestFailContainer.getVisibility() == VISIBLE ||
                    emptyListContainer.getVisibility() == VISIBLE ||
                    loadingContainer.getVisibility() == VISIBLE) {
                // The identity checks exclude the four panels, so only content children have their
                // visibility changed.
                if (noDataContainer != childAt && requestFailContainer != childAt && emptyListContainer != childAt && loadingContainer != childAt) {
                    childAt.setVisibility(GONE);
                }
            } else {
                if (noDataContainer != childAt && requestFailContainer != childAt && emptyListContainer != childAt && loadingContainer != childAt) {
                    childAt.setVisibility(VISIBLE);
                }
            }
        }

    }


    /**
     * A null listener is ignored by this setter and the three below it, so none of them can clear
     * a listener that is already set.
     */
    public void setOnLoadingDataClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            loadingContainer.setOnClickListener(onClickListener);
        }
    }

    public void setOnNoDataClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            noDataContainer.setOnClickListener(onClickListener);
        }
    }

    public void setOnEmptyListClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            emptyListContainer.setOnClickListener(onClickListener);
        }
    }

    public void setOnRequestFailClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            requestFailContainer.setOnClickListener(onClickListener);
        }
    }

    /**
     * Passing true shows the loading panel and hides whichever panel was shown before it. Passing
     * false hides only this panel. For example, after setNoDataVisiable(true), calling this with
     * true hides the no-data panel and makes loading the current panel. requestLayout makes
     * onLayout run again to update the content children.
     */
    public void setLoadingDataVisiable(boolean show) {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(show ? VISIBLE : GONE);
            if (show && currentVisiableView != loadingContainer) {
                if (this.currentVisiableView != null) {
                    this.currentVisiableView.setVisibility(GONE);
                }
                this.currentVisiableView = loadingContainer;
            }
            invalidate();
            requestLayout();
        }
    }

    /**
     * Uses the same switching as setLoadingDataVisiable, applied to the no-data panel.
     */
    public void setNoDataVisiable(boolean show) {
        if (noDataContainer != null) {
            noDataContainer.setVisibility(show ? VISIBLE : GONE);
            if (show && currentVisiableView != noDataContainer) {
                if (this.currentVisiableView != null) {
                    this.currentVisiableView.setVisibility(GONE);
                }
                this.currentVisiableView = noDataContainer;
            }
            invalidate();
            requestLayout();
        }
    }

    /**
     * Uses the same switching, applied to the empty-list panel.
     */
    public void setEmptyListVisiable(boolean show) {
        if (emptyListContainer != null) {
            emptyListContainer.setVisibility(show ? VISIBLE : GONE);
            if (show && currentVisiableView != emptyListContainer) {
                if (this.currentVisiableView != null) {
                    this.currentVisiableView.setVisibility(GONE);
                }
                this.currentVisiableView = emptyListContainer;
            }
            invalidate();
            requestLayout();
        }
    }

    /**
     * Uses the same switching, applied to the request-failed panel.
     */
    public void setRequestFailVisiable(boolean show) {
        if (requestFailContainer != null) {
            requestFailContainer.setVisibility(show ? VISIBLE : GONE);
            if (show && currentVisiableView != requestFailContainer) {
                if (this.currentVisiableView != null) {
                    this.currentVisiableView.setVisibility(GONE);
                }
                this.currentVisiableView = requestFailContainer;
            }
            invalidate();
            requestLayout();
        }
    }

    /**
     * Replaces the caption shown under the no-data icon.
     */
    public void setNoDataTip(String message) {
        noDataTextView.setText(message);
    }

    public void setEmptyListTip(String message) {
        emptyListTextView.setText(message);
    }

    public void setRequestFailTip(String message) {
        requestFailView.setText(message);
    }

    /**
     * Hides the recorded panel but keeps the reference to it. The content children reappear on the
     * next onLayout pass that finds no panel visible.
     */
    public void setCurrentGone() {
        if (this.currentVisiableView != null) {
            this.currentVisiableView.setVisibility(GONE);
        }
    }
}
