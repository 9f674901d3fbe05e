/*
 * Hosts four tab fragments (HomeFragment, FindFragment, IntegralFragment, MyFragment2) in one
 * container and switches between them from the footer widget, hiding the others instead of
 * replacing them. initView registers with EventBus and builds the tab list, reusing fragments the
 * FragmentManager restored by their class-name tags. initData then handles a stored launch link
 * and starts the share-recommendation, home-popup and version-check requests. EventBus events move
 * the footer selection, either at once or deferred until onResume. The update path compares the
 * server's Android version with the installed one, gets storage permission, downloads the APK with
 * a progress dialog, and installs it only when its package name and signatures match the running
 * app.
 */
package cn.gartebex.yoga.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.AppAlert;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.TipsShareRecord;
import cn.gartebex.yoga.entity.param.TrainParams;
import cn.gartebex.yoga.event.ChangeFragmentEvent;
import cn.gartebex.yoga.event.JumpEvent;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.jpush.TagAliasOperatorHelper;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.ac.AcDialog;
import cn.gartebex.yoga.ui.activity.ac.AcDialogBean;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.activity.find.bean.VersonCodeBean;
import cn.gartebex.yoga.ui.activity.reservation.activity.Web2Activity;
import cn.gartebex.yoga.ui.activity.utils.BrowserCanOpenWxProgramActivity;
import cn.gartebex.yoga.ui.fragment.find.FindFragment;
import cn.gartebex.yoga.ui.fragment.home.HomeFragment;
import cn.gartebex.yoga.ui.fragment.integral.IntegralFragment;
import cn.gartebex.yoga.ui.fragment.my.MyFragment2;
import cn.gartebex.yoga.ui.service.MyService;
import cn.gartebex.yoga.ui.update.CusDialog;
import cn.gartebex.yoga.ui.widget.FooterWidget;
import cn.gartebex.yoga.ui.widget.dialog.TipsRecommendDialogWidget;
import cn.gartebex.yoga.util.LoginUtils;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;

import com.aliyun.player.alivcplayerexpand.util.database.LongVideoDatabaseManager;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lemon.myview.IOSDialog;
import com.lemon.utils.LogUtils;
import com.lemon.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.today.step.lib.ISportStepInterface;
import com.zhengsr.zdwon_lib.ZDown;
import com.zhengsr.zdwon_lib.bean.ZBean;
import com.zhengsr.zdwon_lib.callback.TaskListener;
import com.zhengsr.zdwon_lib.utils.ZCommontUitls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    /**
     * The fragment last shown by changeFragment, or the one restored in initView; while it is
     * null, changeFragment hides nothing before showing.
     */
    private Fragment currentFragment;
    @BindView(R.id.fl_fragment)
    FrameLayout flFragment;
    @BindView(R.id.fw_footer)
    FooterWidget fwFooter;
    /**
     * Tab fragments indexed by footer position 0 to 3. After a restore this starts as the
     * manager's own list, and initFragments inserts or replaces entries until each slot holds its
     * class.
     */
    private List<Fragment> fragments;
    /**
     * Saved under current_fragment_pos in onSaveInstanceState and read back in initView, with 0 as
     * the default.
     */
    private int currentFragmentPos;//当前显示的fragment
    private FragmentManager sfManager;
    private ISportStepInterface iSportStepInterface;
    /**
     * Set to true only after a state restore, so changeFragment still runs when the requested
     * fragment is already currentFragment.
     */
    private boolean isBug = false;//是否是异常情况(bug场景)
    /**
     * These requests are kept in fields so onDestroy can cancel any that were enqueued.
     */
    private Call<Result<AppAlert>> alertInfoCall;
    /**
     * Holds the last ChangeFragmentEvent until onResume applies its position to the footer and
     * clears it.
     */
    private ChangeFragmentEvent event;
    private Call<TipsShareRecord> passiveShareContentCall;
    private Call<Result<List>> addTrainExtendExternalCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean getPermissionValidate() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.white;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must pair with the unregister in onDestroy; the @Subscribe methods below receive events
        // only while registered.
        EventBus.getDefault().register(this);
        startService(new Intent(this, MyService.class));
        sfManager = getSupportFragmentManager();
        LongVideoDatabaseManager.getInstance().createDataBase(this);
        LogUtils.i("MainActivity", savedInstanceState);
        // On recreation, start from the fragments the manager already restored and from the saved
        // tab index, so existing tabs are not created a second time.
        if (savedInstanceState != null) {//运用系统缓存fragment，这样就不用再创建了
            fragments = sfManager.getFragments();
            currentFragmentPos = savedInstanceState.getInt("current_fragment_pos", 0);
        }

        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)
                .init();
        fwFooter.setOnItemClickListener(new FooterWidget.OnItemClickListener() {
            @Override
            public boolean onItemClick(ViewGroup parent, int position) {
                //未登录时，第3、4个页面需要先登录
                if (UserInfoConstants.getUser() == null && (position == 2 || position == 3)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("position", position);
                    // The request code is position + 4096, which gives 4098 for position 2 and
                    // 4099 for position 3. onActivityResult checks the result code against these
                    // same two numbers and reads the position extra back.
                    startActivityForResult(intent, position + 4096);
                    // changeFragment is skipped while login is pending.
                    return false;
                }
                changeFragment(position);
                return true;
            }
        });

        //初始化fragment
        flFragment.removeAllViews();
        // The container is emptied first, then the four tab slots are filled with reused or new
        // fragments.
        initFragments();
        //适配fragment
        if (savedInstanceState != null) {
            isBug = true;
            currentFragment = fragments.get(currentFragmentPos);
            // Hides the restored current fragment. Because isBug is now set, the next
            // changeFragment call for it is not skipped and shows it again.
            sfManager.beginTransaction().hide(currentFragment).commit();
        }
        fwFooter.setCurrentPosition(currentFragmentPos);
    }

    @Override
    protected void initData() {
        // Reads the launch parameters stored under splash_type and splash_url. Nothing happens
        // unless a URL exists, and the URL key is removed before use so the link is handled only
        // once.
        int type = SPUtils.getInt("splash_type", -1);
        String url = SPUtils.getString("splash_url", null);
        if (url != null) {
            SPUtils.removeByKey("splash_url");
            switch (type) {
                case -1://没有启动参数
                    break;
                case 0://普通链接
                    Intent intent = new Intent(getActivity(), Web2Activity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    break;
                case 1:
                    break;
                case 9://含有小程序的h5链接
                    int isLogin = SPUtils.getInt("splash_needs_login", 0);//是否需要登录,1需要，0不需要
                    LoginData user = UserInfoConstants.getUser();
                    //如果 是参与活动的，没有登录
                    if (isLogin == 1 && user == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        ToastUtil.showSafeLongToast("参与活动需要先登录APP");
                    } else {
                        Intent wxIntent = new Intent(getActivity(), BrowserCanOpenWxProgramActivity.class);
                        // For type 9 the stored string is a JSON object, not a plain URL. Its url,
                        // orgId, path and buttonImg fields become intent extras.
                        Map<String, String> data = new Gson().fromJson(url, Map.class);
                        url = data.get("url");
                        // The login is appended only when isLogin is 1, which in this else branch
                        // also guarantees a non-null user. A url ending in login= gets the user's
                        // login added; any other url passes unchanged.
                        wxIntent.putExtra("url", url + (isLogin == 1 && url != null && url.endsWith("login=") ? user.getLoginMobileUserVo().getLogin() : ""));
                        wxIntent.putExtra("orgId", data.get("orgId"));
                        wxIntent.putExtra("path", data.get("path"));
                        wxIntent.putExtra("buttonImg", data.get("buttonImg"));
                        startActivity(wxIntent);
                    }
                    break;
            }

        }
        setKeyBackExit(true);
        // The calls below all finish in asynchronous callbacks, so their dialogs appear whenever
        // the responses arrive.
        LoginUtils.requestHomeInfo(appApi);
        dialog();
        findImg();
        updateApp();
    }


    /**
     * Runs only with a logged-in user. It shows TipsRecommendDialogWidget when the HTTP call
     * succeeds, the body reports success, and the data carries exclusive user info. HTTP errors
     * and failures are ignored.
     */
    private void dialog() {
        LoginData user1 = UserInfoConstants.getUser();
        if (user1 != null) {
            passiveShareContentCall = appApi.findPassiveShareContent(user1.getToken());
            passiveShareContentCall.enqueue(new Callback<TipsShareRecord>() {
                @Override
                public void onResponse(Call<TipsShareRecord> call, Response<TipsShareRecord> response) {
                    if (response.isSuccessful()) {
                        TipsShareRecord tipsShareRecord = response.body();
                        if (tipsShareRecord.isSuccess()) {
                            if (tipsShareRecord.getData() != null && tipsShareRecord.getData().getExclusiveUserInfo() != null) {
                                TipsShareRecord.DataBean data = tipsShareRecord.getData();
                                if (data != null) {
                                    TipsRecommendDialogWidget dialogWidget = new TipsRecommendDialogWidget();
                                    dialogWidget.showLogin(getActivity(), data, new TipsRecommendDialogWidget.OnDialogListener() {
                                        @Override
                                        public void onSure() {
                                            TipsShareRecord.DataBean.ExclusiveCourseInfoBean exclusiveCourse = data.getExclusiveCourseInfo();
                                            // Without course info only a toast is shown, and the
                                            // dialog stays open.
                                            if (exclusiveCourse != null) {
                                                Intent intent = new Intent(getActivity(), CourseItemDetailActivity.class);
                                                intent.putExtra("course_id", exclusiveCourse.getCourseId());
                                                startActivity(intent);
                                                dialogWidget.dismiss();
                                            } else
                                                ToastUtil.showSafeToast("数据异常");
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<TipsShareRecord> call, Throwable t) {

                }
            });
        }
    }


    /**
     * Runs on the main thread for every posted String. Only refresh_login re-runs dialog(); other
     * strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogShow(String eventBusData) {
        if (eventBusData.equals("refresh_login")) {
            dialog();
        }
    }

    /**
     * 获取首页弹框图片
     */
    private void findImg() {
        // Requests the start image with type 3. A non-200 code shows the server message. Otherwise
        // the data field is itself a JSON string decoded into AcDialogBean, and AcDialog is shown
        // only when its state is 1.
        OkGo.<String>get(AppUrl.getStartImg)
                .params("type", 3)//首页弹框
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        BaseBean baseBean = GsonUtil.getBaseBean(response.body(), String.class);
                        if (baseBean.getCode() != 200) {
                            ToastUtils.showShort(baseBean.getMessage());
                            return;
                        }
                        AcDialogBean bean = GsonUtil.getBean((String) baseBean.getData(), AcDialogBean.class);
                        if (bean == null) {
                            return;
                        }
                        if (bean.getState() == 1){
                            AcDialog acDialog = new AcDialog();
                            acDialog.show(getSupportFragmentManager(), bean.getImg());
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePosition(JumpEvent event) {
        // Unlike ChangeFragmentEvent, this moves the footer at once.
        int position = event.getPosition();
        fwFooter.setCurrentPosition(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeFragmentEvent(ChangeFragmentEvent event) {
        // The switch waits for onResume, and the static refresh position is set to 100 on receipt.
        this.event = event;
        ChangeFragmentEvent.setRefreshPosition(100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies a pending ChangeFragmentEvent once the activity is visible again, then clears it
        // so it runs only once.
        if (event != null) {
            fwFooter.setCurrentPosition(this.event.getPosition());
            this.event = null;
        }
    }


    /**
     * 上传训练数据
     */
    private void uploadTrainData(String step) {
        // Needs a logged-in user and sends the step value as type 1. Both callbacks are empty, so
        // the result is ignored.
        LoginData user = UserInfoConstants.getUser();
        if (user != null) {
            TrainParams trainParams = new TrainParams();
            trainParams.setLogin(user.getLoginMobileUserVo().getLogin());
            trainParams.setType(1);
            trainParams.setValue(step);

            addTrainExtendExternalCall = appApi.addTrainExtendExternal(user.getToken(), trainParams);
            addTrainExtendExternalCall.enqueue(new Callback<Result<List>>() {
                @Override
                public void onResponse(Call<Result<List>> call, Response<Result<List>> response) {

                }

                @Override
                public void onFailure(Call<Result<List>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * 初始化fragment集合
     */
    private void initFragments() {
        // On a fresh start the list is empty and each slot gets a manager fragment found by tag or
        // a new instance. After a restore the list is patched in place: for example, [Find, My]
        // becomes [Home, Find, My] at slot 0, keeps Find at slot 1, becomes [Home, Find, Integral,
        // My] at slot 2, and keeps My at slot 3.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        //首页
        Fragment mainFragment = sfManager.findFragmentByTag(HomeFragment.class.getName());
        //发现
        Fragment findFragment = sfManager.findFragmentByTag(FindFragment.class.getName());
        //积分
        Fragment IntegraFragment = sfManager.findFragmentByTag(IntegralFragment.class.getName());
        //我的
        Fragment myFragment = sfManager.findFragmentByTag(MyFragment2.class.getName());

        // Each slot uses add(index, ...), which shifts later entries right, when the list is too
        // short or holds a different class there. Otherwise it swaps in the manager's instance
        // found by tag.
        if (fragments.size() == 0 || !fragments.get(0).getClass().getName().equals(HomeFragment.class.getName())) {
            fragments.add(0, mainFragment == null ? new HomeFragment() : mainFragment);
        } else {
            // Tags are class names, the same tag changeFragment uses when it adds a fragment.
            if (sfManager.findFragmentByTag(HomeFragment.class.getName()) != null)
                fragments.set(0, mainFragment);
        }


        if (fragments.size() < 2 || !fragments.get(1).getClass().getName().equals(FindFragment.class.getName())) {
            fragments.add(1, findFragment == null ? new FindFragment() : findFragment);
        } else {
            if (sfManager.findFragmentByTag(FindFragment.class.getName()) != null)
                fragments.set(1, sfManager.findFragmentByTag(FindFragment.class.getName()));
        }


        if (fragments.size() < 3 || !fragments.get(2).getClass().getName().equals(IntegralFragment.class.getName())) {
            fragments.add(2, IntegraFragment == null ? new IntegralFragment() : IntegraFragment);
        } else {
            if (sfManager.findFragmentByTag(IntegralFragment.class.getName()) != null)
                fragments.set(2, sfManager.findFragmentByTag(IntegralFragment.class.getName()));
        }



        if (fragments.size() < 4 || !fragments.get(3).getClass().getName().equals(MyFragment2.class.getName())) {
            fragments.add(3, myFragment == null ? new MyFragment2() : myFragment);
        } else {
            if (sfManager.findFragmentByTag(MyFragment2.class.getName()) != null)
                fragments.set(3, sfManager.findFragmentByTag(MyFragment2.class.getName()));
        }

    }

    /**
     * 变更fragment的方法
     *
     * @param position 下标
     */
    private void changeFragment(int position) {
        // position must be 0 to 3, the indices initFragments fills.
        Fragment fragment = fragments.get(position);
        // A repeat tap on the shown tab does nothing, unless the activity was restored (isBug).
        if (currentFragment == fragment && !isBug) {//如果要显示的fragment就是当前显示的fragment，就不再操作
            return;
        }
        FragmentTransaction transaction = sfManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // On the first call nothing is hidden. Later calls hide every added tab except the target,
        // so exactly one tab stays visible.
        if (currentFragment != null) {//如果当前有显示的fragment，就隐藏
            for (Fragment everyFragment : fragments) {
                if (fragment != everyFragment && everyFragment.isAdded()) {
                    transaction.hide(everyFragment);
                }
            }
        }
        if (!fragment.isAdded()) {//未被添加
            // Adding with the class-name tag lets initFragments find the instance again after
            // recreation.
            transaction.add(R.id.fl_fragment, fragment, fragment.getClass().getName());
            if (fragment.isHidden()) {
                transaction.show(fragment);
            } else {
                transaction.show(fragment);
            }
        } else {// 此fragment已经被添加进去
            transaction.show(fragment);
        }
        // commit() is asynchronous, but currentFragment is updated right away so the next call
        // compares against it.
        transaction.commit();
        currentFragment = fragment;
        currentFragmentPos = position;
    }

    /**
     * 移除fragment的方法
     */
    private void removeFragment() {
        //从Fragment管理者中获取
        List<Fragment> list = sfManager.getFragments();
        // A null list gives zero iterations. Each fragment is removed in its own committed
        // transaction.
        for (int i = 0; i < (list == null ? 0 : list.size()); i++) {
            Fragment fragment = list.get(i);
            sfManager.beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores each added tab under its class name, plus the current position. With no fragments
        // nothing extra is saved, and restore falls back to position 0.
        if (fragments != null && fragments.size() > 0) {
            FragmentManager manager = getSupportFragmentManager();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment mFragment = fragments.get(i);
                if (mFragment.isAdded()) {
                    manager.putFragment(outState, mFragment.getClass().getName(), mFragment);
                }
            }
            outState.putInt("current_fragment_pos", currentFragmentPos);
        }
        // Called after the puts so the fragment references and the position go into the same
        // bundle passed to the superclass.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 4098 and 4099 codes used for the login request; the position extra selects
        // the tab, defaulting to 0.
        if (data != null && (resultCode == 4098 || resultCode == 4099))
            fwFooter.setCurrentPosition(data.getIntExtra("position", 0));
    }

    @Override
    protected void onDestroy() {
        // Cancels each request only if it was enqueued, then drops the reference.
        if (alertInfoCall != null && alertInfoCall.isExecuted()) {
            alertInfoCall.cancel();
            alertInfoCall = null;
        }
        if (passiveShareContentCall != null && passiveShareContentCall.isExecuted()) {
            passiveShareContentCall.cancel();
            passiveShareContentCall = null;
        }
        if (addTrainExtendExternalCall != null && addTrainExtendExternalCall.isExecuted()) {
            addTrainExtendExternalCall.cancel();
            addTrainExtendExternalCall = null;
        }

        // Unregistered before super.onDestroy so no EventBus events reach the activity during or
        // after teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Fetches the version list. A non-200 code shows the server message; otherwise only entries
     * with type 1 are compared with the installed version.
     */
    private void updateApp() {
        OkGo.<String>get(AppUrl.findVersionManageInfo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        BaseBean baseArrayBean = GsonUtil.getBaseArrayBean(response.body(), VersonCodeBean.class);
                        if (baseArrayBean.getCode() != 200) {
                            ToastUtils.showLong(baseArrayBean.getMessage());
                            return;
                        }
                         /*type 1，Android*/
                        List<VersonCodeBean> bean = (List<VersonCodeBean>) baseArrayBean.getData();
                        for (VersonCodeBean data : bean) {
                            if (data.getType() == 1) {
                                int version = 0;
                                try {
                                    PackageManager manager = MainActivity.this.getPackageManager();
                                    PackageInfo info = manager.getPackageInfo(MainActivity.this.getPackageName(), 0);
                                    version = info.versionCode; //获取版本号
                                    // versionNo must be an integer string; a NumberFormatException
                                    // is caught below and skips only this entry.
                                    int newVersion = Integer.parseInt(data.getVersionNo());
//                                    获取cpu支持
                                    ArrayList<String> cpuList = new ArrayList<String>(Arrays.asList(Build.SUPPORTED_ABIS));
//                                    不是arm64，直接返回
                                    if (cpuList.indexOf("arm64-v8a") == -1) {
                                        // This returns from the whole onSuccess, so on devices
                                        // without arm64-v8a no entry is checked at all.
                                        return;
                                    }
                                    // For example, installed versionCode 120 and server versionNo
                                    // "125" offers the update, while "120" or lower offers
                                    // nothing.
                                    if (version < newVersion) {
                                        // With the permission already granted, the download dialog
                                        // opens directly. Otherwise a prompt explains why; its
                                        // positive button calls downloadApp, which requests the
                                        // permission.
                                        if (XXPermissions.isGranted(MainActivity.this, Permission.MANAGE_EXTERNAL_STORAGE)) {
                                            downloadApp(data);
                                        } else {
                                            IOSDialog.getInstance(MainActivity.this).builder().setTitle("更新提示？").setMsg("检测到到可用新版本，需要获取本地存储权限")
                                                    .setPositiveButton("去授权", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            downloadApp(data);
                                                        }
                                                    })
                                                    .setNegativeButton(
                                                            "取消",
                                                            null).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    // Errors from reading the package info or parsing versionNo
                                    // skip this entry, and the loop continues.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requests MANAGE_EXTERNAL_STORAGE first. The update dialog is built only in onGranted; a
     * denial shows a toast instead.
     */
    private void downloadApp(VersonCodeBean data) {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The APK is saved under the root of external storage.
                        String mPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        CusDialog dialog = new CusDialog.Builder()
                                .setContext(MainActivity.this)
                                .setLayoutId(R.layout.update_layout)
                                .showAlphaBg(true)
                                .builder();
                        dialog.setDismissByid(R.id.cancel_btn);
//                        发现新版本，是否更新
                        dialog.setTextView(R.id.update_info, data.getVersionDesc());
                        // versionNo is shown divided by 100 as a float, so "125" reads as v1.25
                        // and "200" as v2.0.
                        dialog.setTextView(R.id.tv_version, "是否更新到 v" + Float.parseFloat(data.getVersionNo()) / 100 + " 版本？");
                        /**更新版本*/
                        Button updateBtn = (Button) dialog.getViewbyId(R.id.update_btn);
                        NumberProgressBar progressBar = (NumberProgressBar) dialog.getViewbyId(R.id.number_progress_bar);
                        Button cancel = (Button) dialog.getViewbyId(R.id.cancel_btn);
                        // With state 0 the cancel button is hidden, so the update button is the
                        // only one offered.
                        if (data.getState() == 0) {
                            cancel.setVisibility(View.GONE);
                        }
                        dialog.setOnClickListener(R.id.update_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Progress is reported about every 500 ms through the listener
                                // below.
                                ZDown.with(MainActivity.this)
                                        .url(data.getUrl())//下载路径
                                        .reFreshTime(500)//刷新时间
                                        .filePath(mPath)//文件保存路径
                                        .listener(new TaskListener() {
                                            @Override
                                            public void onSuccess(String apkPath, String extra) {
//                                                下载成功
                                                if (isSignedLikeThisApp(apkPath)) {
                                                    ZCommontUitls.installApk(MainActivity.this, apkPath);
                                                }
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onDownloading(ZBean state) {
//                                                更新进度条
                                                int progress = (int) state.progress;
                                                updateBtn.setVisibility(View.GONE);
                                                cancel.setVisibility(View.GONE);
                                                progressBar.setVisibility(View.VISIBLE);
                                                progressBar.setProgress(progress);
                                            }

                                            @Override
                                            public void onFail(String err) {
//                                                下载失败
                                                dialog.dismiss();
                                            }
                                        }).down();
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Shown when the storage permission is denied, so no update dialog
                        // appears.
                        ToastUtils.showShort("检测到新版本，但您关闭了存储权限，无法在线更新，请在设置中打开存储权限");
                    }
                });
    }

    /**
     * Returns true only when the archive parses, has this app's package name, carries at least one
     * signature, and its signature array equals the installed one element by element in order. Any
     * exception returns false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo archive = manager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && getPackageName().equals(archive.packageName)
                    && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Clears local user info and the shared OkGo headers, removes every ShareSDK account whose
     * auth is valid, and runs the push exit and alias deletion. It then opens LoginActivity and
     * finishes this activity.
     */
    private void logout() {
        UserInfoConstants.clear();
        OkGo.getInstance().getCommonHeaders().clear();
        Platform[] plats = ShareSDK.getPlatformList();
        for (int i = 0; i < plats.length; i++) {
            Platform plat = plats[i];
            if (plat.isAuthValid()) {
                plat.removeAccount(true);
            }
        }
        TagAliasOperatorHelper.dealExitPush();
        JPushInterface.deleteAlias(this, 9);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

}
