/*
 * Lays out the RadioGroup's children left to right and wraps to a new row when the next child
 * would exceed the available width. onMeasure adds up row widths and row heights to size the
 * group. onLayout applies the same kind of wrap test, using the final width, to position each
 * child.
 */
package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //计算出所有的childView的宽和高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthResult = MeasureSpec.getSize(widthMeasureSpec);//获取宽度的尺寸
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);//获取宽度的模式
        int heightResult = MeasureSpec.getSize(heightMeasureSpec);//获取高度的尺寸
        int hightSpecMode = MeasureSpec.getMode(heightMeasureSpec);//获取高度的模式
        int width = 0;//ViewGroup的内容的总宽度
        int height = 0;//ViewGroup的内容的总高度
        int lineWidth = 0;//每一行childView的宽度
        int lineHeight = 0;//每一行childView的高度
        // With no children the loop does not run, so the measured size is the padding alone.
        int cCount = getChildCount();
        //测量所有的childView
        measureChildren(widthMeasureSpec,heightMeasureSpec);
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // This cast holds because RadioGroup.LayoutParams extends LinearLayout.LayoutParams,
            // which is a MarginLayoutParams.
            MarginLayoutParams cParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + cParams.leftMargin + cParams.rightMargin;//考虑childView的实际宽度，以及左右外边距
            int childHeight = child.getMeasuredHeight() + cParams.topMargin + cParams.bottomMargin;//考虑childView的实际高度，以及上下外边距

            // Wrap test: the current row width, plus this child and the horizontal padding, is
            // compared against the spec width. For example, with a width of 300, no padding and
            // children 120 wide, the third child gives 240+120 > 300, so row one is 240 wide and
            // that child starts row two. A child wider than the group starts a row of its own, and
            // the empty row before it adds 0 height.
            if ((lineWidth + childWidth)+getPaddingLeft()+getPaddingRight() > widthResult) {
                width = Math.max(lineWidth, width);//超出可用宽度，换行
                lineWidth = childWidth;

                height += lineHeight;//每一行的高度累加至整个ViewGroup的高度上
                lineHeight = childHeight;//新起一行
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);

            }
            //最后一个childView所在行的宽高还未累加，需要单独处理
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // Only EXACTLY specs are used as given. AT_MOST and UNSPECIFIED both take the content
        // size, which can be larger than an AT_MOST limit.
        setMeasuredDimension(
                (widthSpecMode == MeasureSpec.EXACTLY) ? widthResult : width,
                (hightSpecMode == MeasureSpec.EXACTLY) ? heightResult : height
        );
    }

    //摆放所有的childView
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Rows are rebuilt here using r-l, the laid-out width, instead of the measure spec.
        int cCount = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;//每一行childView的高度
        //遍历所有的children
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            MarginLayoutParams cParams = (MarginLayoutParams) child.getLayoutParams();
            int childHeight = child.getMeasuredHeight() + cParams.topMargin + cParams.bottomMargin;

            if(cParams.leftMargin+left+child.getMeasuredWidth()+cParams.rightMargin+getPaddingRight() > r-l) {
                left = getPaddingLeft();//恢复起始点
                top += lineHeight;//新起一行竖轴方向起始点也要更新
                // This matches childHeight: the row that starts here takes the wrapping child's
                // full height, margins included.
                lineHeight = getChildAt(i).getMeasuredHeight() + cParams.topMargin + cParams.bottomMargin;//新一行的行高
            } else {
                lineHeight = Math.max(lineHeight, childHeight);//同一行取最大的高度

            }

            int lc = left + cParams.leftMargin;//childView的左上角坐标
            int tc = top + cParams.topMargin;
            int rc = lc + child.getMeasuredWidth();
            int bc = tc + child.getMeasuredHeight();
            child.layout(lc, tc, rc, bc);

            // Advances the cursor by the child's full width, margins included, so the next child
            // starts just after it.
            left += cParams.leftMargin + child.getMeasuredWidth() + cParams.rightMargin;//更新left，横轴落点方向
        }
    }
}
