/*
 * Reusable title bar that inflates R.layout.header into itself. It keeps references to its back
 * area, its Bluetooth, search, other and open controls, its title and its left text, and exposes
 * setters for their text, image and visibility. Construction runs initView and then initData, so
 * the view references exist before click handlers are attached. Each handler passes the tapped
 * view to a listener field that is read at click time, so a listener can be set or replaced at any
 * point after construction, and while it is null the tap does nothing. setTitleBarColor also tints
 * the window's status bar.
 */
package cn.gartebex.yoga.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.util.UIUtils;

public class HeaderWidget extends FrameLayout {

    /**
     * Left-side text, filled by setDescContent and shown or hidden by setDesVisible.
     */
    private TextView tvLeft;
    /**
     * Clickable container for the back control; the return listener is attached here rather than
     * to ivGoBack, so the whole area answers taps.
     */
    private LinearLayout llGoBack;
    private ImageView ivGoBack;
    private ImageView ivBluetooth;
    private ImageView ivSearch;
    private TextView tvTitle;
    private ImageView ivOher;
    private OnReturnPressListener onReturnPressListener;
    private OnBluetoothPressListener onBluetoothPressListener;
    private OnSearchPressListener onSearchPressListener;
    private OnOtherPressListener onOtherPressListener;
    /**
     * This is the widget itself, because inflate with a non-null root returns that root; the
     * lookups below therefore search the inflated header.
     */
    private View headerView;
    /**
     * Title row whose background setTitleBarColor replaces.
     */
    private LinearLayout ll_title;
    private OnRightOpenPressListener onRightOpenPressListener;
    private Button btn_open;

    public HeaderWidget(Context context) {
        this(context, null);
    }

    public HeaderWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initView();
        initData();
    }

    private void initView() {
        // Every id below must exist in R.layout.header with the field's type. A missing id leaves
        // its field null, and initData then throws when it attaches the click handler.
        headerView = inflate(getContext(), R.layout.header, this);
        ivGoBack = headerView.findViewById(R.id.iv_go_back);
        llGoBack = headerView.findViewById(R.id.ll_go_back);
        ivBluetooth = headerView.findViewById(R.id.iv_bluetooth);
        tvLeft = headerView.findViewById(R.id.tv_left);
        ivSearch = headerView.findViewById(R.id.iv_search);
        tvTitle = headerView.findViewById(R.id.tv_title);
        ivOher = headerView.findViewById(R.id.iv_oher);
        ll_title = headerView.findViewById(R.id.ll_title);
        btn_open = headerView.findViewById(R.id.btn_open);
    }

    /**
     * Handlers are registered for five controls; tvLeft, tvTitle and ivGoBack get none of their
     * own.
     */
    private void initData() {
        llGoBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReturnPressListener != null) {
                    onReturnPressListener.onPress(v);
                }
            }
        });

        ivBluetooth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBluetoothPressListener != null) {
                    onBluetoothPressListener.onPress(v);
                }
            }
        });

        ivSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchPressListener != null) {
                    onSearchPressListener.onPress(v);
                }
            }
        });

        ivOher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOtherPressListener != null) {
                    onOtherPressListener.onPress(v);
                }
            }
        });

        // Handler for the open button, whose label and visibility come from setOpenText and
        // setRightOpenVisible.
        btn_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightOpenPressListener != null) {
                    onRightOpenPressListener.onPress(v);
                }
            }
        });
    }

    /**
     * 设置状态栏与标题栏颜色
     */
    public void setTitleBarColor(Activity activity, int resId) {
        // resId must name a color resource: it goes through UIUtils.getColor for the status bar
        // and is set directly as the title row's background. Both changes happen only on API 21 or
        // later, where setStatusBarColor exists, and any exception is printed and swallowed
        // instead of reaching the caller.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The window paints the status bar color only when it draws the system bar
                // backgrounds, so this flag is added before the color is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(UIUtils.getColor(resId));
                // Runs after the status bar call, so if that call throws, the title row keeps its
                // old background.
                ll_title.setBackgroundResource(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BaseAdapter baseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }
        };
    }

    public void setOpenText(CharSequence text) {
        btn_open.setText(text);
    }

    /**
     * resId is a drawable resource id for the other control's icon.
     */
    public void setOtherImage(int resId) {
        ivOher.setImageResource(resId);
    }

    public void setOtherVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden control gives up its space in the layout; the
        // other visibility setters work the same way.
        ivOher.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setReturnVisible(boolean isVisible) {
        llGoBack.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setBluetoothVisible(boolean isVisible) {
        ivBluetooth.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setDesVisible(boolean isVisible) {
        tvLeft.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setSearchVisible(boolean isVisible) {
        ivSearch.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setRightOpenVisible(boolean isVisible) {
        btn_open.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setDescContent(CharSequence text) {
        tvLeft.setText(text);
    }

    public void setTitle(CharSequence text) {
        tvTitle.setText(text);
    }

    /**
     * Passing null turns the back tap into a no-op while the click handler stays attached.
     */
    public void setOnReturnPressListener(OnReturnPressListener onReturnPressListener) {
        this.onReturnPressListener = onReturnPressListener;
    }

    public void setOnBluetoothPressListener(OnBluetoothPressListener onBluetoothPressListener) {
        this.onBluetoothPressListener = onBluetoothPressListener;
    }

    public void setOnSearchPressListener(OnSearchPressListener onSearchPressListener) {
        this.onSearchPressListener = onSearchPressListener;
    }

    public void setOnOtherPressListener(OnOtherPressListener onOtherPressListener) {
        this.onOtherPressListener = onOtherPressListener;
    }

    public void setOnRightOpenPressListener(OnRightOpenPressListener onRightOpenPressListener) {
        this.onRightOpenPressListener = onRightOpenPressListener;
    }

    /**
     * Each listener interface receives the view that was tapped, which for return is llGoBack and
     * not the arrow image.
     */
    public interface OnReturnPressListener {
        void onPress(View v);
    }

    public interface OnBluetoothPressListener {
        void onPress(View v);
    }

    public interface OnSearchPressListener {
        void onPress(View v);
    }

    public interface OnOtherPressListener {
        void onPress(View v);
    }
    public interface OnRightOpenPressListener {
        void onPress(View v);
    }
}
