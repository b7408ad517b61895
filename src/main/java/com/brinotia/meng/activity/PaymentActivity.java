/*
 * Shows a VIP purchase screen that displays the signed-in user or the device, loads the VIP
 * product from the config server, and starts a WeChat payment when the pay button is tapped.
 * Server callbacks store their result in the product field or in local settings, then send message
 * 201. handleMsg turns that message into closing the progress dialog, showing the product and
 * refreshing the VIP layout. Each resume either refreshes the layout directly for an existing VIP,
 * or asks the server for orders tied to this device's unique id and the stored union id. pay does
 * nothing until a product is set, because prepay reads its name, price and id.
 */
package com.brinotia.meng.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.quavotia.QuavotiaSDK;
import cn.quavotia.activity.admin.ScoreActivity;
import cn.quavotia.activity.base.BaseActivity;
import cn.quavotia.api.ConfigInterface;
import cn.quavotia.db.dao.SettingDao;
import cn.quavotia.model.PrepayResponse;
import cn.quavotia.model.Product;
import cn.quavotia.model.config.BaseOrder;
import cn.quavotia.sns.WeixinManager;
import cn.quavotia.utils.QuavotiaUtils;
import cn.quavotia.utils.GlideUtils;
import cn.quavotia.utils.NetworkUtils;
import cn.quavotia.utils.RetrofitUtils;
import cn.quavotia.utils.StringUtils;
import cn.quavotia.utils.ToastUtils;
import cn.quavotia.utils.UniqueIDUtils;

import com.brinotia.meng.R;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends BaseActivity {

    /**
     * Null until the product request returns, and it stays null when a response has no body. In
     * that case showProduct and pay both return early.
     */
    private Product product;
    private String message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeaderText(R.string.title_vip);

        initUserView();
        // The product request is asynchronous, so the product fields are filled in later through
        // message 201, after initVipStatus below has already run once.
        initProduct();
        initVipStatus();
    }

    private void initProduct() {
        RetrofitUtils.buildConfigServer(getApplicationContext())
                .create(ConfigInterface.class)
                .getVipProduct()
                .enqueue(new Callback<Product>() {
                    @Override
                    public void onResponse(Call<Product> call, Response<Product> response) {
                        product = response.body();
                        hd.sendEmptyMessage(201);
                    }

                    // On a network failure a local default product priced at 10.0 is built, so the
                    // screen still has a name and price to show and pay can proceed. No id is set
                    // on it here.
                    @Override
                    public void onFailure(Call<Product> call, Throwable t) {
                        product = new Product();
                        product.setPrice(10.0F);
                        product.setName("VIP会员");
                        product.setDescription("升级会员，享受三大特权：去除广告，高速下载，终身有效。");

                        hd.sendEmptyMessage(201);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }

    protected void initUserView() {
        TextView vipNotice = findViewById(R.id.tv_vip_notice);

        // A non-empty stored union id is taken as a signed-in user, so the login notice is hidden
        // and the saved name and avatar are shown.
        String unionId = settingDao.getValue("KEY_LOGIN_USER_UNION_ID");
        if (!StringUtils.isEmpty(unionId)) {
            vipNotice.setVisibility(View.GONE);

            String userName = settingDao.getValue("KEY_LOGIN_USER_NAME");
            String avatarUrl = settingDao.getValue("KEY_LOGIN_USER_AVATAR");

            ImageView iv = findViewById(R.id.iv_user_avatar);
            // The corner radius is 5dp, converted to pixels for the current screen density.
            GlideUtils.setRoundImage(getApplicationContext(), iv, avatarUrl, R.drawable.image_holder, QuavotiaUtils.dip2px(getApplicationContext(), 5.0F));

            TextView tvUserName = findViewById(R.id.tv_user_name);
            if (!StringUtils.isEmpty(userName) && tvUserName != null)
                tvUserName.setText(userName);
        } else {
            // Without a login, the device brand and model, joined by a space, are shown in place
            // of a user name, and the login notice is made visible.
            TextView tvUserName = findViewById(R.id.tv_user_name);
            if (tvUserName != null)
                tvUserName.setText(Build.BRAND + " " + Build.MODEL);

            vipNotice.setVisibility(View.VISIBLE);
        }
    }

    private void showProduct() {
        if (product == null) return;

        TextView name = findViewById(R.id.tv_product_name);
        TextView price = findViewById(R.id.tv_product_price);

        name.setText(product.getName());
        // Concatenating with an empty string prints the float in Java's default format, so a price
        // of 10.0F shows as 10.0.
        price.setText(product.getPrice() + "");
    }

    private void initVipStatus() {
        LinearLayout paymentLayout = findViewById(R.id.ll_payment);
        TextView vipStatus = findViewById(R.id.tv_vip_status);
        LinearLayout vipPayLayout = findViewById(R.id.ll_vip_price);

        // Only hides the payment views for a VIP. Nothing here makes them visible again, so
        // non-VIP users see whatever visibility the layout declares.
        if (QuavotiaSDK.getInstance().isVip()) {
            paymentLayout.setVisibility(View.GONE);
            vipPayLayout.setVisibility(View.GONE);
            vipStatus.setVisibility(View.VISIBLE);
        }
    }

    public void score(View view) {
        Intent intent = new Intent(this, ScoreActivity.class);
        this.startActivity(intent);
    }

    public void pay(View view) {
        // Ignores taps until the product request has set a product.
        if (product == null) return;

        showDialog(getString(R.string.info_create_order));
        prepay();
    }

    private void prepay() {
        // The order subject is the app name, a hyphen, then the product name. For a product named
        // VIP it becomes the app name followed by -VIP.
        String subject = getResources().getString(R.string.app_name) + "-" + product.getName();
        String unionId = settingDao.getValue("KEY_LOGIN_USER_UNION_ID");

        RetrofitUtils.buildConfigServer(getApplicationContext())
                .create(ConfigInterface.class)
                .prepayWechat(subject, NetworkUtils.getIPAddress(getApplicationContext()), product.getPrice(), product.getId(), UniqueIDUtils.getUniqueId(getApplicationContext()), unionId)
                .enqueue(new Callback<PrepayResponse>() {
                    @Override
                    public void onResponse(Call<PrepayResponse> call, Response<PrepayResponse> response) {
                        String msg = response.raw().toString();
                        PrepayResponse v = response.body();
                        // A body means the server created a prepay order. Its fields are copied
                        // one-to-one into a WeChat PayReq and sent through the WeChat API. A
                        // missing body, as with an error status, is reported with the
                        // payment-failed toast instead.
                        if (v != null) {
                            PayReq request = new PayReq();
                            request.appId = v.getAppid();
                            request.partnerId = v.getPartnerid();
                            request.prepayId = v.getPrepayid();
                            request.nonceStr = v.getNoncestr();
                            request.timeStamp = v.getTimestamp();
                            request.packageValue = v.getPackageValue();
                            request.sign = v.getSign();
                            request.extData = "app data"; // optional

                            WeixinManager.getWXAPI(getApplicationContext()).sendReq(request);
                        }else {
                            ToastUtils.showSystemLongToast(getApplicationContext(), getString(R.string.info_payment_failed));
                        }

                        closeDialog();
                    }

                    @Override
                    public void onFailure(Call<PrepayResponse> call, Throwable t) {
                        closeDialog();

                        ToastUtils.showSystemLongToast(getApplicationContext(), getString(R.string.info_payment_failed));
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // An existing VIP only needs the layout refreshed. Otherwise the server is asked for this
        // device's orders, so returning to this screen re-checks the status.
        if(QuavotiaSDK.getInstance().isVip()){
            showProduct();
            initVipStatus();
        }else {
            String unionId = settingDao.getValue("KEY_LOGIN_USER_UNION_ID");
            RetrofitUtils.buildConfigServer(getApplicationContext())
                    .create(ConfigInterface.class)
                    .checkVip(UniqueIDUtils.getUniqueId(getApplicationContext()), unionId)
                    .enqueue(new Callback<List<BaseOrder>>() {
                        @Override
                        public void onResponse(Call<List<BaseOrder>> call, Response<List<BaseOrder>> response) {
                            List<BaseOrder> orders = response.body();
                            // Any non-empty order list counts as VIP: the flag is saved in
                            // settings and message 201 refreshes the screen. An empty list, a
                            // missing body or a failed call leaves everything unchanged.
                            if(orders != null && orders.size() > 0){
                                SettingDao dao = SettingDao.getInstance(getApplicationContext());
                                dao.saveSetting("key_status_vip", "true");

                                hd.sendEmptyMessage(201);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<BaseOrder>> call, Throwable t) {

                        }
                    });
        }
    }

    public void openQQ(View view) {
        // If no installed app handles the mqqwpa scheme, the launch throws and the exception is
        // caught, so the tap has no effect.
        try {
            String qq = "123456789";
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }catch (Exception e){}
    }

    @Override
    public void handleMsg(Message msg){
        switch (msg.what) {
            // Message 201 is sent by every server callback that changes the product or the VIP
            // state, and also clears any open progress dialog.
            case 201:
                closeDialog();
                showProduct();
                initVipStatus();
                break;
            case 2:
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
