// Stand-in for jaydenxiao's ExpandableTextView: a text (at most 3 lines while collapsed) above a 展开 / 收起
// toggle. The two are the TextViews with the app's ids expandable_text and expand_collapse: the layout's own
// children when it has them, else made here with those ids.
package jaydenxiao.com.expandabletextview;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;
    private TextView text;
    private TextView toggle;
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bind();
    }

    private void bind() {
        if (text != null) {
            return;
        }
        Context context = getContext();
        int textId = appId(context, "expandable_text");
        int toggleId = appId(context, "expand_collapse");
        text = textId == 0 ? null : findViewById(textId);
        if (text == null) {
            text = new TextView(context);
            text.setId(textId != 0 ? textId : View.generateViewId());
            text.setTextSize(14);
            text.setTextColor(0xFF333333);
            addView(text, 0);
        }
        toggle = toggleId == 0 ? null : findViewById(toggleId);
        if (toggle == null) {
            toggle = new TextView(context);
            toggle.setId(toggleId != 0 ? toggleId : View.generateViewId());
            toggle.setTextSize(14);
            toggle.setTextColor(0xFF3EC3A6);
            addView(toggle);
        }
        text.setMaxLines(COLLAPSED_LINES);
        text.setEllipsize(TextUtils.TruncateAt.END);
        toggle.setText("展开");
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(v -> {
            collapsed = !collapsed;
            text.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
            toggle.setText(collapsed ? "展开" : "收起");
        });
    }

    private static int appId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public void setText(CharSequence content) {
        bind();
        collapsed = true;
        text.setMaxLines(COLLAPSED_LINES);
        toggle.setText("展开");
        text.setText(content);
        text.post(() -> {
            Layout layout = text.getLayout();
            boolean cut = layout != null && layout.getLineCount() > 0
                    && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
            toggle.setVisibility(cut ? VISIBLE : GONE);
        });
    }
}
