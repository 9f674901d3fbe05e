/*
 * Gives each page fragment a fixed lifecycle: onCreateView passes the inflater to the subclass's
 * initView, which must call setContentView so contentView is set before ButterKnife binds and
 * returns it. onViewCreated then runs initData, and onDestroyView releases the bindings. The host
 * activity is cached in onAttach and used both for inflating and for posting work to the UI
 * thread.
 */
package cn.gartebex.yoga.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.gartebex.yoga.http.AppApi;
import cn.gartebex.yoga.ui.application.BaseApplication;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The template every page fills in: initView calls setContentView with its layout (views bound by
 * ButterKnife), and initData runs once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    /**
     * Taken from BaseApplication when the fragment is constructed, so every page shares the same
     * api object.
     */
    protected AppApi appApi = BaseApplication.getAppApi();
    private ViewGroup container;
    private View contentView;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to an Activity context.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so that setContentView can inflate with the parent's layout params without
        // attaching the view.
        this.container = container;
        initView(inflater, container, savedInstanceState);
        // This runs after initView, so the inflated layout is what gets bound; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected void setContentView(int layoutRes) {
        // Passing false for attachToRoot keeps the view detached so it can be returned from
        // onCreateView.
        contentView = LayoutInflater.from(mActivity).inflate(layoutRes, container, false);
    }

    protected void runOnUiThread(Runnable action) {
        mActivity.runOnUiThread(action);
    }

    protected abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
