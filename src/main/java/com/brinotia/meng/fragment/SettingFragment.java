/*
 * Fills the settings header from the QuavotiaSDK VIP flag and from login values kept by
 * SettingDao: a VIP badge and status, a VIP or score line, the avatar and the user name. initUser
 * does all of this. It runs once when the activity is created and again on each resume, so values
 * stored elsewhere, after a login for instance, show up when the user comes back.
 */
package com.brinotia.meng.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quavotia.QuavotiaSDK;
import cn.quavotia.db.dao.SettingDao;
import cn.quavotia.fragment.BaseFragment;
import cn.quavotia.utils.QuavotiaUtils;
import cn.quavotia.utils.GlideUtils;
import cn.quavotia.utils.StringUtils;

import com.brinotia.meng.R;

public class SettingFragment extends BaseFragment {

    private SettingDao settingDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before initUser, which reads every stored value through it.
        settingDao = SettingDao.getInstance(getActivity());

        // 初始化
        initUser();
    }

    public void initUser() {
        // 会员标识
        ImageView ivUserVip = (ImageView)getView().findViewById(R.id.iv_user_vip);
        QuavotiaSDK sdk = QuavotiaSDK.getInstance();
        // Only the VIP branch sets the status text; for a non-VIP user the badge is hidden and the
        // status view keeps whatever text it already has.
        if(sdk.isVip()){
            TextView tvVipStatus = (TextView)getView().findViewById(R.id.tv_vip_status);
            tvVipStatus.setText(R.string.setting_vip_yes);
            ivUserVip.setVisibility(View.VISIBLE);
        } else {
            ivUserVip.setVisibility(View.GONE);
        }

        // 积分
        TextView tvVipDesc = (TextView)getView().findViewById(R.id.tv_vip_desc);
        // For non-VIP users, the value stored under KEY_LOGIN_USER_VIP_EXPIRE is what appears as
        // the score line.
        String emobiScore = settingDao.getValue("KEY_LOGIN_USER_VIP_EXPIRE");
        // The VIP text comes first, then the score when one is stored, and otherwise the line is
        // hidden. For example, a non-VIP user with a stored "120" sees the info_user_score text
        // followed by ":120".
        if(QuavotiaSDK.getInstance().isVip()){
            tvVipDesc.setText(R.string.info_user_vip);
            tvVipDesc.setVisibility(View.VISIBLE);
        } else if(!StringUtils.isEmpty(emobiScore)){
            tvVipDesc.setText(getString(R.string.info_user_score) + ":" +emobiScore);
            tvVipDesc.setVisibility(View.VISIBLE);
        } else {
            tvVipDesc.setVisibility(View.GONE);
        }

        // 用户信息
        ImageView ivUserAvatar = (ImageView)getView().findViewById(R.id.iv_user_avatar);
        TextView tvUserName = (TextView)getView().findViewById(R.id.tv_user_name);

        // 是否登录
        String unionId = settingDao.getValue("KEY_LOGIN_USER_UNION_ID");
        // The avatar is drawn with corners of 5dp converted to pixels, with image_holder as the
        // placeholder.
        String avatar = settingDao.getValue("KEY_LOGIN_USER_AVATAR");

        // 加载头像
        GlideUtils.setRoundImage(getContext(), ivUserAvatar, avatar, R.drawable.image_holder, QuavotiaUtils.dip2px(getContext(), 5.0F));

        // 加载名称
        if (StringUtils.isEmpty(unionId)) {
            // An empty union id means no stored login, so the info_login_yes text is shown instead
            // of a name.
            tvUserName.setText(R.string.info_login_yes);
        } else {
            String userName = settingDao.getValue("KEY_LOGIN_USER_NAME");
            // An empty stored name leaves whatever text the view already shows.
            if (!StringUtils.isEmpty(userName) && tvUserName != null) {
                tvUserName.setText(userName);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads login and VIP state each time the screen returns; onActivityCreated has already
        // set settingDao by then.
        initUser();
    }
}
