/*
 * Shows the signed-in user's share images in a paged banner and lets them share the one on screen.
 * initData() sends one request for the image list. Its callback stores the list in imgDataList,
 * gives the image URLs to the banner and wires the previous and next arrows. The share button is
 * wired at once but does nothing until imgDataList holds items, and it indexes that list by the
 * banner's current position. onDestroy() cancels the request if it was sent.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.ImageAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.DataBean;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.ShareImgData;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.dialog.SharedSDKDialogWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;
import cn.gartebex.yoga.util.sharesdk.entity.ShareContent;
import cn.gartebex.yoga.util.sharesdk.share.ShareTypeManager;

import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe : 专属分享
 */
public class ShareActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.iv_previous)
    ImageView ivPrevious;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.btn_share)
    Button btnShare;


    /**
     * Image records from the last successful response, null until then. The banner's adapter list
     * is built from it in the same order, so a banner position is also an index into this list.
     */
    private List<ShareImgData> imgDataList;
    /**
     * Kept so that onDestroy() can cancel the request if the activity closes before it finishes.
     */
    private Call<Result<List<ShareImgData>>> exclusiveSharingCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_share;
    }

    /**
     * Returns 0, as ShareRecordActivity and UserDealActivity also do.
     */
    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);

        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        // With no signed-in user nothing is requested and the share button gets no listener, so
        // the page stays empty.
        final LoginData user = UserInfoConstants.getUser();
        if (user != null) {
            exclusiveSharingCall = appApi.getExclusiveSharing(user.getToken());
            exclusiveSharingCall.enqueue(new Callback<Result<List<ShareImgData>>>() {
                @Override
                public void onResponse(Call<Result<List<ShareImgData>>> call, Response<Result<List<ShareImgData>>> response) {

                    // Both an HTTP error and a result that is not successful end in a toast; only
                    // the success path sets up the banner.
                    if (response.isSuccessful()) {
                        Result<List<ShareImgData>> result = response.body();
                        if (result.isSuccess()) {
                            imgDataList = result.getData();

                            List<DataBean> list = new ArrayList<>();
                            // A null data list counts as empty, giving the banner an empty adapter
                            // list.
                            for (int i = 0; i < (imgDataList == null ? 0 : imgDataList.size()); i++) {
                                DataBean bean = new DataBean();
                                bean.setImgUrl(imgDataList.get(i).getImg());
                                list.add(bean);
                            }

                            //设置banner圆角矩形
                            banner.setBannerRound2(10);
                            //设置指示器
                            banner.setIndicator(new CircleIndicator(getActivity()));

                            //设置禁止自动轮播
                            banner.isAutoLoop(false);

                            //移除指示器
                            banner.removeIndicator();

                            //设置指示器宽度
                            banner.setIndicatorWidth(10, 20);

                            //设置指示器选中的颜色。
                            banner.setIndicatorSelectedColorRes(R.color.banner_selected_color);

                            //设置点击事件
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(Object data, int position) {
                                }
                            });

                            //设置切换时监听
                            banner.addOnPageChangeListener(new OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                }
                            });

                            //设置Adapter
                            banner.setAdapter(new ImageAdapter(list));

                            banner.start();

                            // Steps back one image and wraps from the first to the last: with 5
                            // items, position 0 becomes -1 and is then set to 4.
                            ivPrevious.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int itemCount = banner.getItemCount(); //获取图片个数
                                    int currentItem = banner.getCurrentItem() - 1; //获取上一张的index
                                    if (currentItem == -1) {//判断是否是第一张
                                        currentItem = itemCount - 1;
                                    }
                                    // setCurrentItem(index,smoothScroll)
                                    banner.setCurrentItem(currentItem, true);
                                }
                            });

                            // Steps forward one image and wraps from the last to the first: with 5
                            // items, position 4 becomes 5, which equals the count, so it is set to
                            // 0.
                            ivNext.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int itemCount = banner.getItemCount(); //获取图片个数
                                    int currentItem = banner.getCurrentItem() + 1;//获取下一张的index
                                    if (currentItem == itemCount) {//判断是否是最后一张
                                        currentItem = 0;
                                    }
                                    // setCurrentItem(index,smoothScroll)
                                    banner.setCurrentItem(currentItem, true);
                                }
                            });


                        } else {
                            // When the server reports failure, its own message is shown.
                            ToastUtil.showSafeToast(result.getMessage());
                        }
                    } else {
                        ToastUtil.showSafeToast("获取数据失败");
                    }
                }

                @Override
                public void onFailure(Call<Result<List<ShareImgData>>> call, Throwable t) {
                    ToastUtil.showSafeToast("获取数据失败");
                }
            });
            // Set up right after the request is sent, so it can run before the response arrives.
            // The size check makes a tap do nothing until at least one image has loaded.
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imgDataList != null && imgDataList.size() > 0) {
                        final SharedSDKDialogWidget sharedSDKDialogWidget = new SharedSDKDialogWidget();
                        sharedSDKDialogWidget.setPlatformCode(2);
                        sharedSDKDialogWidget.showLogin(ShareActivity.this, new SharedSDKDialogWidget.OnDialogListener() {
                            @Override
                            public void onSure(Platform platform, int sharePlatformCode, int clickType) {
                                // The user is read again when the dialog is confirmed, not reused
                                // from initData(). Returning here skips the dismiss below, so the
                                // dialog stays open.
                                if (UserInfoConstants.getUser() == null) {
                                    ToastUtil.showSafeToast("请先登录再分享");
                                    return;
                                }
                                // A non-null platform means a share target was chosen, and the
                                // image URL at the banner's current position is shared through it.
                                // A null platform with clickType 1 instead copies that URL to the
                                // clipboard. Any other clickType just closes the dialog.
                                if (platform != null) {
                                    ShareTypeManager manager = new ShareTypeManager(getActivity(), platform);
                                    ShareContent shareContent = new ShareContent();
                                    shareContent.setImgUrl(imgDataList.get(banner.getCurrentItem()).getImg());
                                    manager.shareShow(sharePlatformCode, shareContent, getActivity());
                                } else {
                                    if (clickType == 1) {
                                        //链接
                                        UIUtils.clipText(imgDataList.get(banner.getCurrentItem()).getImg());
                                        ToastUtil.showSafeToast("链接复制成功，您可以粘贴到任何地方告诉您的朋友");
                                    }
                                }
                                // Reached on every path except the not-signed-in return above.
                                sharedSDKDialogWidget.dismiss();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        // Applied after showLogin(), once the dialog has been shown.
                        sharedSDKDialogWidget.setStoreVisible(false);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Only a call that was enqueued is cancelled; with no signed-in user the field stays null
        // and this is skipped.
        if (exclusiveSharingCall != null && exclusiveSharingCall.isExecuted()) {
            exclusiveSharingCall.cancel();
            exclusiveSharingCall = null;
        }
        super.onDestroy();
    }
}
