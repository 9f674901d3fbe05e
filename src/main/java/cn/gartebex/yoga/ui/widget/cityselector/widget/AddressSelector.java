package cn.gartebex.yoga.ui.widget.cityselector.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.gartebex.yoga.ui.widget.cityselector.bean.ProvinceCityStreat;
import cn.gartebex.yoga.ui.widget.cityselector.bean.StreatData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Four-step region picker: province, city, district, street. A row of tabs shows what has been
 * picked so far (tapping one goes back to that step), a line marks the current step and the list
 * below offers its choices. Provinces, cities and districts come from the ProvinceCityStreat tree;
 * a district's streets are asked for through OnGetSteetListener the first time and then kept in
 * the tree. Picking a street, or a district that has none, completes the selection.
 */
public class AddressSelector extends LinearLayout {

    private static final int STEP_PROVINCE = 0;
    private static final int STEP_CITY = 1;
    private static final int STEP_DISTRICT = 2;
    private static final int STEP_STREAT = 3;

    private ProvinceCityStreat mTree;
    private ProvinceCityStreat.Country.Province mProvince;
    private ProvinceCityStreat.Country.Province.City mCity;
    private ProvinceCityStreat.Country.Province.City.District mDistrict;
    private final int[] mPositions = {-1, -1, -1, -1};
    private int mStep = STEP_PROVINCE;

    private final TextView[] mTabs = new TextView[4];
    private final View mIndicator;
    private final TextView mEmptyView;
    private final ItemAdapter mAdapter = new ItemAdapter();

    private float mTextSize = 14;
    private int mSelectedColor;
    private int mUnSelectedColor = 0xFF333333;
    private int mIndicatorColor;

    private OnAddressSelectedListener mOnAddressSelectedListener;
    private OnGetSteetListener mOnGetSteetListener;
    private OnDialogCloseListener mOnDialogCloseListener;
    private OnSelectorAreaPositionListener mOnSelectorAreaPositionListener;

    public AddressSelector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        TypedValue value = new TypedValue();
        mSelectedColor = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
                ? value.data : 0xFFFF8A65;
        mIndicatorColor = mSelectedColor;

        // Title and close button
        FrameLayout header = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText("请选择所在地区");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(0xFF333333);
        header.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        close.setTextColor(0xFF999999);
        close.setPadding(dp(15), 0, dp(15), 0);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogCloseListener != null) {
                    mOnDialogCloseListener.dialogclose();
                }
            }
        });
        header.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        // Step tabs with the line under the current one
        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        for (int i = 0; i < mTabs.length; i++) {
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(dp(12), 0, dp(12), 0);
            final int step = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStep(step);
                }
            });
            tabRow.addView(tab, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mTabs[i] = tab;
        }
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        mIndicator = new View(context);
        addView(mIndicator, new LayoutParams(0, dp(2)));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFEEEEEE);
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // Choices of the current step
        FrameLayout listFrame = new FrameLayout(context);
        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemPicked(position);
            }
        });
        listFrame.addView(listView);
        mEmptyView = new TextView(context);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setTextColor(0xFF999999);
        listFrame.addView(mEmptyView);
        listView.setEmptyView(mEmptyView);
        addView(listFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        showStep(STEP_PROVINCE);
    }

    public void setData(ProvinceCityStreat tree) {
        mTree = tree;
        mProvince = null;
        mCity = null;
        mDistrict = null;
        Arrays.fill(mPositions, -1);
        showStep(STEP_PROVINCE);
    }

    private List<?> itemsOf(int step) {
        List<?> items = null;
        switch (step) {
            case STEP_PROVINCE:
                if (mTree != null && mTree.getDistricts() != null && !mTree.getDistricts().isEmpty()) {
                    items = mTree.getDistricts().get(0).getDistricts();
                }
                break;
            case STEP_CITY:
                items = mProvince == null ? null : mProvince.getDistricts();
                break;
            case STEP_DISTRICT:
                items = mCity == null ? null : mCity.getDistricts();
                break;
            default:
                items = mDistrict == null ? null : mDistrict.getStreats();
                break;
        }
        return items == null ? Collections.emptyList() : items;
    }

    private void showStep(int step) {
        mStep = step;
        String[] picked = {
                mProvince == null ? null : mProvince.getName(),
                mCity == null ? null : mCity.getName(),
                mDistrict == null ? null : mDistrict.getName(),
                null};
        for (int i = 0; i < mTabs.length; i++) {
            TextView tab = mTabs[i];
            // A tab shows once the step before it has been picked.
            tab.setVisibility(i == 0 || picked[i - 1] != null ? VISIBLE : GONE);
            tab.setText(picked[i] != null ? picked[i] : "请选择");
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            tab.setTextColor(i == step ? mSelectedColor : mUnSelectedColor);
        }
        boolean loading = step == STEP_STREAT && mDistrict != null && mDistrict.getStreats() == null;
        mEmptyView.setText(loading ? "加载中..." : "暂无数据");
        mAdapter.setItems(itemsOf(step));
        mIndicator.setBackgroundColor(mIndicatorColor);
        final TextView tab = mTabs[step];
        tab.post(new Runnable() {
            @Override
            public void run() {
                LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
                params.width = tab.getWidth();
                mIndicator.setLayoutParams(params);
                mIndicator.setTranslationX(tab.getLeft());
            }
        });
    }

    private void onItemPicked(int position) {
        Object item = mAdapter.getItem(position);
        mPositions[mStep] = position;
        for (int i = mStep + 1; i < mPositions.length; i++) {
            mPositions[i] = -1;
        }
        switch (mStep) {
            case STEP_PROVINCE:
                mProvince = (ProvinceCityStreat.Country.Province) item;
                mCity = null;
                mDistrict = null;
                showStep(STEP_CITY);
                break;
            case STEP_CITY:
                mCity = (ProvinceCityStreat.Country.Province.City) item;
                mDistrict = null;
                showStep(STEP_DISTRICT);
                break;
            case STEP_DISTRICT:
                mDistrict = (ProvinceCityStreat.Country.Province.City.District) item;
                pickDistrict(mDistrict);
                break;
            default:
                finishSelection((StreatData.Streat) item);
                break;
        }
    }

    private void pickDistrict(final ProvinceCityStreat.Country.Province.City.District district) {
        if (district.getStreats() != null) {
            if (district.getStreats().isEmpty()) {
                finishSelection(new StreatData.Streat(""));
            } else {
                showStep(STEP_STREAT);
            }
            return;
        }
        showStep(STEP_STREAT);
        if (mOnGetSteetListener == null) {
            return;
        }
        mOnGetSteetListener.onGet(district.getAdcode(), STEP_STREAT, new OnSetSteetListener() {
            @Override
            public void onSet(StreatData streatData) {
                district.setStreats(streatData == null ? new ArrayList<StreatData.Streat>() : streatData.getStreats());
                // The answer may come after the user has moved to another district.
                if (district == mDistrict && mStep == STEP_STREAT) {
                    pickDistrict(district);
                }
            }
        });
    }

    private void finishSelection(StreatData.Streat streat) {
        if (mOnAddressSelectedListener != null) {
            mOnAddressSelectedListener.onAddressSelected(mProvince, mCity, mDistrict, streat);
        }
        if (mOnSelectorAreaPositionListener != null) {
            mOnSelectorAreaPositionListener.selectorAreaPosition(mPositions[0], mPositions[1], mPositions[2], mPositions[3]);
        }
    }

    private String nameOf(Object item) {
        if (item instanceof ProvinceCityStreat.Country.Province) {
            return ((ProvinceCityStreat.Country.Province) item).getName();
        } else if (item instanceof ProvinceCityStreat.Country.Province.City) {
            return ((ProvinceCityStreat.Country.Province.City) item).getName();
        } else if (item instanceof ProvinceCityStreat.Country.Province.City.District) {
            return ((ProvinceCityStreat.Country.Province.City.District) item).getName();
        }
        return ((StreatData.Streat) item).getName();
    }

    private Object pickedAt(int step) {
        switch (step) {
            case STEP_PROVINCE:
                return mProvince;
            case STEP_CITY:
                return mCity;
            case STEP_DISTRICT:
                return mDistrict;
            default:
                return null;
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTextSize(float sp) {
        mTextSize = sp;
        showStep(mStep);
    }

    public void setTextSelectedColor(int colorRes) {
        mSelectedColor = ContextCompat.getColor(getContext(), colorRes);
        showStep(mStep);
    }

    public void setTextUnSelectedColor(int colorRes) {
        mUnSelectedColor = ContextCompat.getColor(getContext(), colorRes);
        showStep(mStep);
    }

    public void setIndicatorBackgroundColor(int colorRes) {
        mIndicatorColor = ContextCompat.getColor(getContext(), colorRes);
        showStep(mStep);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mOnAddressSelectedListener = listener;
    }

    public void setOnGetSteetListener(OnGetSteetListener listener) {
        mOnGetSteetListener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        mOnDialogCloseListener = listener;
    }

    public void setOnSelectorAreaPositionListener(OnSelectorAreaPositionListener listener) {
        mOnSelectorAreaPositionListener = listener;
    }

    private class ItemAdapter extends BaseAdapter {
        private List<?> mItems = Collections.emptyList();

        void setItems(List<?> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(parent.getContext());
                row.setPadding(dp(15), dp(12), dp(15), dp(12));
            }
            Object item = mItems.get(position);
            boolean picked = item == pickedAt(mStep);
            row.setText(nameOf(item));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            row.setTextColor(picked ? mSelectedColor : mUnSelectedColor);
            row.setTypeface(null, picked ? Typeface.BOLD : Typeface.NORMAL);
            return row;
        }
    }

    /**
     * Asks the host for the streets of the district with this adcode; the host hands the answer
     * to onSetSteetListener. level is the step being filled (3, streets).
     */
    public interface OnGetSteetListener {
        void onGet(String adcode, int level, OnSetSteetListener onSetSteetListener);
    }

    public interface OnSetSteetListener {
        void onSet(StreatData streatData);
    }

    /** The close button was tapped. */
    public interface OnDialogCloseListener {
        void dialogclose();
    }

    /** The list positions picked at each of the four steps, reported when a selection completes. */
    public interface OnSelectorAreaPositionListener {
        void selectorAreaPosition(int firstPosition, int secondPosition, int thirdPosition, int fourPosition);
    }
}
