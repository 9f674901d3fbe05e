/*
 * WebView that calls invalidate on every measure pass, falls back to postInvalidate if that
 * throws, and then measures as WebView normally does. The constructors only pass their arguments
 * on.
 */
package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 自定义webview
 */
public class MyWebView extends WebView
{

	public MyWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MyWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyWebView(Context context)
	{
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try{
			invalidate();
		}catch(Exception e){
			e.printStackTrace();
			try{
				// postInvalidate queues the redraw on the view's message loop, so it may be called
				// from a thread other than the UI thread.
				postInvalidate();
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
