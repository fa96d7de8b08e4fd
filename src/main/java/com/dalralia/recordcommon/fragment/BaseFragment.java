/*
 * Abstract base fragment that inflates the subclass layout only once and returns that same view on
 * later onCreateView calls. On the first call it binds views with ButterKnife, then runs initView,
 * initData and initListener in that order. It also supplies a title-bar popup whose five item
 * types lead to the meeting or matter share image, member or address management (role 1 only) and
 * the about page. It builds a long share image from shareViewList. It stays registered with
 * EventBus from onStart to onStop so that subclasses can override onMessageEvent.
 */
package com.dalralia.recordcommon.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.entiy.PopupEntity;
import com.dalralia.recordcommon.eventbus.MessageEvent;
import com.dalralia.recordcommon.handle.ShareHandle;
import com.dalralia.recordcommon.ui.AboutUsActivity;
import com.dalralia.recordcommon.ui.ImageActivity;
import com.dalralia.recordcommon.ui.address.AddressListActivity;
import com.dalralia.recordcommon.ui.member.MemberListActivity;
import com.dalralia.recordcommon.utils.DrawLongPictureUtil;
import com.dalralia.recordcommon.utils.ImageUtils;
import com.dalralia.recordcommon.utils.Info;
import com.dalralia.recordcommon.utils.LoadingUtils;
import com.dalralia.recordcommon.utils.UIUtil;
import com.dalralia.recordcommon.view.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    /**
     * Cached root view; once it is non-null, onCreateView skips inflation and the three init
     * hooks.
     */
    protected View mContentView;
    private MyPopupWindow myPopupWindow;
    /**
     * Subclasses fill this list with the views that createLongView renders into one image.
     */
    protected List<View> shareViewList = new ArrayList<>();
    /**
     * Saved image paths for the current long image, held in the same order as shareViewList.
     */
    private List<String> imagePathList = new ArrayList<>();
    /**
     * Set in the first onCreateView, before the init hooks run, so createLongView works from
     * inside them.
     */
    private DrawLongPictureUtil drawLongPictureUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            // When getLayoutId returns 0, nothing is inflated, mContentView stays null and null is
            // returned, so a later call runs this branch again.
            if (getLayoutId() != 0) {
                mContentView = inflater.inflate(getLayoutId(), container, false);
                ButterKnife.bind(this, mContentView);
            }
            drawLongPictureUtil = new DrawLongPictureUtil(getActivity());
            initView();
            initData();
            initListener();
        } else {
            // A view returned on an earlier call may still be attached to its old container, and a
            // View can have only one parent, so it is detached before being handed back.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    /**
     * Layout resource to inflate; 0 skips inflation and binding.
     */
    protected abstract int getLayoutId();

    /**
     * Runs once, after binding, with mContentView set; initData and then initListener follow it.
     */
    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /*弹窗*/
    protected void initPopuWindow() {
        ((ImageView) mContentView.findViewById(R.id.title_right_iv)).setImageResource(R.mipmap.icon_more);
        // Needs title_right_iv and title_right_iv_layout in the inflated layout; a subclass that
        // later sets another click listener on this layout replaces the popup opener.
        mContentView.findViewById(R.id.title_right_iv_layout).setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.title_right_iv_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // myPopupWindow is assigned further down in this same method, before any click can
                // reach this listener.
                myPopupWindow.show(v);
            }
        });

        // Each PopupEntity from getPopData carries a type; itemClick receives that type and
        // dispatches on it below.
        myPopupWindow = new MyPopupWindow(getActivity(), getPopData(), new MyPopupWindow.IPopupWindowListener() {
            @Override
            public void itemClick(int type) {
                // The values 1 to 5 checked here match the third argument given to each
                // PopupEntity in getPopData.
                if (type == 4) {
                    // Only getRole() == 1 opens member management; any other value, including 2,
                    // only shows the toast.
                    if (MyApplication.getInstance().getRole() != 1) {
                        Toast.makeText(getActivity(), "您不是项目超级管理员无法查看该页面", Toast.LENGTH_LONG).show();
                    } else {
                        startActivity(new Intent(getActivity(), MemberListActivity.class));
                    }
                } else if (type == 3) {
                    // Address management uses the same role-1 check as member management.
                    if (MyApplication.getInstance().getRole() != 1) {
                        Toast.makeText(getActivity(), "您不是项目超级管理员无法查看该页面", Toast.LENGTH_LONG).show();
                    } else {
                        startActivity(new Intent(getActivity(), AddressListActivity.class));
                    }
                } else if (type == 2) {
                    // Type 2 downloads the matter share image, and type 1 the meeting share image.
                    getShareMatterImgUrl();
                } else if (type == 1) {
                    getShareMeetingImgUrl();
                } else if (type == 5) {
                    startActivity(new Intent(getActivity(), AboutUsActivity.class));
                }
            }
        });
    }

    /**
     * Builds five entries with types 1 to 5; changing a type here needs the same change in
     * itemClick above.
     */
    private ArrayList<PopupEntity> getPopData() {
        ArrayList<PopupEntity> popupEntityArrayList = new ArrayList<>();
        PopupEntity popupEntity0 = new PopupEntity(R.mipmap.icon_p_meeting, "周会议一览", 1);
        PopupEntity popupEntity1 = new PopupEntity(R.mipmap.icon_p_matter, "待办事项一览", 2);
        PopupEntity popupEntity2 = new PopupEntity(R.mipmap.icon_p_address, "管理会议地址", 3);
        PopupEntity popupEntity3 = new PopupEntity(R.mipmap.icon_p_member, "管理成员", 4);
        PopupEntity popupEntity4 = new PopupEntity(R.mipmap.icon_aboutus, "关于", 5);
        popupEntityArrayList.add(popupEntity0);
        popupEntityArrayList.add(popupEntity1);
        popupEntityArrayList.add(popupEntity2);
        popupEntityArrayList.add(popupEntity3);
        popupEntityArrayList.add(popupEntity4);
        return popupEntityArrayList;
    }

    protected abstract void onPopuClick(int position);

    /*弹窗end*/

    /**
     * 制作长图
     */
    protected void createLongView(final String content) {
        // The loading dialog stays up until one of the listener callbacks below hides it.
        LoadingUtils.getInstance(getActivity()).showLoading("正在生成图片");
        // Cleared so that paths saved by an earlier call are not drawn again.
        imagePathList.clear();
        int size = shareViewList.size();
        for (int i = 0; i < size; i++) {
            Bitmap bitmap = ImageUtils.loadBitmapFromView(shareViewList.get(i));
            // Each view is rendered to a bitmap and saved under the current time in milliseconds,
            // so the collected paths keep the shareViewList order.
            String imagePath = ImageUtils.saveBmp2Gallery(getActivity(), bitmap, System.currentTimeMillis() + "", false);
            imagePathList.add(imagePath);
        }
        // The listener is set before startDraw so that no result callback can be missed.
        drawLongPictureUtil.setListener(new DrawLongPictureUtil.Listener() {
            @Override
            public void onSuccess(String path) {
                LoadingUtils.getInstance(getActivity()).hideLoading();
                ImageUtils.shareSingleImageAndText(getActivity(), content, path);
            }

            @Override
            public void onFail() {
                LoadingUtils.getInstance(getActivity()).hideLoading();
                Toast.makeText(getActivity(), "生成图片失败", Toast.LENGTH_SHORT).show();
            }
        });
        // Info receives imagePathList itself, the same list object that every call clears and
        // refills.
        Info info = new Info();
        info.setContent(content);
        info.setImageList(imagePathList);
        drawLongPictureUtil.setData(info);
        drawLongPictureUtil.startDraw();
    }

    /*******************EventBus**************************/
    @Override
    public void onStart() {
        super.onStart();
        // The check skips a second register call, which EventBus would otherwise reject for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While the fragment is stopped, normally posted events are not delivered; sticky events
        // reach sticky subscribers again at the next onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 通知刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }

    /**
     * 跳转到会议分享大图
     */
    protected void getShareMeetingImgUrl() {
        // Loading is shown until onResult, which hides it whatever the outcome.
        LoadingUtils.getInstance(getActivity()).showLoading("正在下载图片");
        // ShareHandle receives this fragment and reports back through onResult with a code, a
        // message and a local file path.
        ShareHandle.getInstances().getShareMeeting(this, new ShareHandle.IShareListener() {
            @Override
            public void onResult(int code, String msg, String filePath) {
                LoadingUtils.getInstance(getActivity()).hideLoading();
                // A null or empty filePath counts as failure; the dialog appears only when msg is
                // non-empty, so a failure with no message just hides the loading dialog.
                if (!TextUtils.isEmpty(filePath)) {
                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                    // ImageActivity gets the local file path under "url" and the caption under
                    // "Kdescription".
                    intent.putExtra("url", filePath);
                    intent.putExtra("Kdescription", "每周会议");
                    startActivity(intent);
                    // The fade transition is applied right after startActivity so that it affects
                    // this launch.
                    getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                } else {
                    if (!TextUtils.isEmpty(msg))
                        UIUtil.getInstances().showDialog(getActivity(), "下载图片失败");
                }
            }
        });
    }

    /**
     * 跳转到待办事项分享大图
     */
    protected void getShareMatterImgUrl() {
        // Same flow as getShareMeetingImgUrl, but it fetches the matter image and sets its own
        // caption.
        LoadingUtils.getInstance(getActivity()).showLoading("正在下载图片");
        ShareHandle.getInstances().getShareMatter(this, new ShareHandle.IShareListener() {
            @Override
            public void onResult(int code, String msg, String filePath) {
                LoadingUtils.getInstance(getActivity()).hideLoading();
                if (!TextUtils.isEmpty(filePath)) {
                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                    intent.putExtra("url", filePath);
                    intent.putExtra("Kdescription", "待办事项");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                } else {
                    // As in the meeting flow, an empty message with no path gives no dialog.
                    if (!TextUtils.isEmpty(msg))
                        UIUtil.getInstances().showDialog(getActivity(), "下载图片失败");
                }
            }
        });
    }
}
