/*
 * Process-wide holder, reached through INSTANCE, for the user's withdraw data, menu entries,
 * profile and home settings, exposed as LiveData for UI observers. loadWithdraw sends two
 * independent requests whose callbacks merge into the same QfqBaseDataModel. One fills model and
 * the other fills ext through updateExt, so neither overwrites the other's part, whatever order
 * they arrive in. updateExt also copies coin and cash into the API client. Home-setting loading
 * goes to the owned HomeSettingStore, which reports completion through dataReady.
 */
package app.context;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.rewards.client.R;
import ran8.yohten1.hftipcxgr.storage.QfqBaseDataModel;
import ran8.yohten1.hftipcxgr.storage.QfqExtModel;
import ran8.yohten1.hftipcxgr.storage.QfqHomeSettingModel;
import ran8.yohten1.hftipcxgr.storage.QfqWithdrawListModel;

import com.google.gson.reflect.TypeToken;

import vip.qqf.common.utils.QfqSystemUtil;
import app.stats.AdUtils;
import app.stats.RewardAdApi;
import app.stats.UpdaterHolder;

import vip.qqf.common.utils.QfqStringUtil;

public class UserCenter {

    // 单例实例
    public static final UserCenter INSTANCE = new UserCenter();
    /**
     * Set to true when the home-settings flow finishes; nothing in this class sets it back to
     * false.
     */
    public MutableLiveData<Boolean> dataReady = new MutableLiveData<>();

    /**
     * 获取单例实例
     */
    public static UserCenter getInstance() {
        return INSTANCE;
    }

    public UserCenter() {
    }

    public final MutableLiveData<QfqBaseDataModel<QfqWithdrawListModel>> withdrawData = new MutableLiveData<>();
    public final MutableLiveData<List<MenuItem>> menuItems = new MutableLiveData<>();
    public OnItemClickListener listener;
    public final HomeSettingStore homeSettingHandler = new HomeSettingStore();

    /**
     * Null until setUserInfo is called.
     */
    public UserInfo userInfo;

    public OnItemClickListener getListener() {
        return listener;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 菜单项点击监听器接口
     */
    public interface OnItemClickListener {
        boolean onItemClick(int position, MenuItem item);
    }

    public LiveData<QfqBaseDataModel<QfqWithdrawListModel>> getWithdrawData() {
        return withdrawData;
    }

    public LiveData<List<MenuItem>> getMenuItems() {
        return menuItems;
    }

    public LiveData<QfqHomeSettingModel> getHomeSetting() {
        return homeSettingHandler.homeSetting;
    }

    /**
     * The int becomes the request code for any dialog activity HomeSettingStore starts.
     */
    public void loadCheckinSetting(Activity rootActivity, int body) {
        homeSettingHandler.loadCheckinSetting(rootActivity, body);
    }

    public void observeWithdraw(LifecycleOwner owner, Observer<? super QfqBaseDataModel<QfqWithdrawListModel>> observer) {
        withdrawData.observe(owner, observer);
    }

    /**
     * Returns a new empty model when nothing is loaded. That object is not stored, so changes to
     * it last only if the caller publishes it, as updateExt does.
     */
    public QfqBaseDataModel<QfqWithdrawListModel> getWithdrawDataOrEmpty() {
        QfqBaseDataModel<QfqWithdrawListModel> value = withdrawData.getValue();
        if (value != null) {
            return value;
        } else {
            return new QfqBaseDataModel<>();
        }
    }

    /**
     * Returns 0 until an ext has been merged, for example before the blank request has answered.
     */
    public int getCoin() {
        QfqBaseDataModel<QfqWithdrawListModel> model = getWithdrawDataOrEmpty();
        if (model.ext != null) {
            return model.ext.getCoin();
        }
        return 0;
    }

    /**
     * Returns 0.0 until an ext has been merged.
     */
    public double getCash() {
        QfqBaseDataModel<QfqWithdrawListModel> model = getWithdrawDataOrEmpty();
        if (model.ext != null) {
            return model.ext.getCash();
        }
        return 0;
    }


    /**
     * Null or empty lists are ignored, so observers keep the previous menu. The looper check uses
     * setValue on the main thread and postValue elsewhere, because setValue throws off the main
     * thread.
     */
    public void postMenu(List<MenuItem> menuList) {
        if (menuList == null || menuList.isEmpty()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 在主线程，直接 setValue
            menuItems.setValue(menuList);
        } else {
            // 不在主线程，使用 postValue
            menuItems.postValue(menuList);
        }

    }


    public void buildMenu(Context context) {
        List<MenuItem> itemList = new ArrayList<>();
        boolean hasTurn = UpdaterHolder.getApiClient().hasTurn();
        // The profile and withdraw entries come first and appear only when hasTurn is true. The
        // settings entry is added last, only for VIP users. With both true the list has 7 items;
        // with both false it has 4.
        if (hasTurn) {
            itemList.add(new MenuItem("个人资料", "person", R.drawable.user_coin_person, ""));
            itemList.add(new MenuItem("提现明细", "withdraw", R.drawable.user_coin_withdraw, ""));
        }
        itemList.add(new MenuItem("意见反馈", "feedback", R.drawable.user_coin_feedback, ""));
        itemList.add(new MenuItem("隐私政策", "privacy", R.drawable.user_coin_privacy, ""));
        itemList.add(new MenuItem("用户协议", "agreement", R.drawable.user_coin_agreement, ""));
        // The subtitle is the version name with a leading V, read through the application context.
        itemList.add(new MenuItem("当前版本", "version", R.drawable.user_coin_version,
                "V" + QfqSystemUtil.getVersionName(context.getApplicationContext())));

        boolean vipUser = AdUtils.isVipUser();
        if (vipUser) {
            itemList.add(new MenuItem("功能设置", "settings", R.drawable.user_coin_settings, ""));
        }
        postMenu(itemList);
    }


    public void updateExt(QfqExtModel ext) {
        if (ext == null) return;

        QfqBaseDataModel<QfqWithdrawListModel> currentData = getWithdrawDataOrEmpty();
        // Changes the stored object, or a fresh empty one, in place before republishing, so an
        // already loaded model field is kept.
        currentData.ext = ext;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            withdrawData.setValue(currentData);
        } else {
            withdrawData.postValue(currentData);
        }

        // Coin and cash are copied into the API client after the LiveData update.
        UpdaterHolder.getApiClient().setCoin2(ext.getCoin());
        UpdaterHolder.getApiClient().setBonusCash2(ext.getCash());

    }


    /**
     * 加载提现数据
     */
    public void loadWithdraw() {
        // Both requests start back to back without waiting for each other and pass no base URL,
        // unlike the home-settings request.
        RewardAdApi apiClient = UpdaterHolder.getApiClient();
        // 并行请求 withdrawlist 和 blank
        apiClient.fetchData(
                null,
                "withdrawlist",
                null,
                new RewardAdApi.ResponseCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response == null) return;
                        // The TypeToken keeps the generic type so that model is parsed as
                        // QfqWithdrawListModel. A response without model is ignored and existing
                        // data stays as it is.
                        QfqBaseDataModel<QfqWithdrawListModel> model = QfqStringUtil.fromJson(response.toString(), new TypeToken<QfqBaseDataModel<QfqWithdrawListModel>>() {
                        }.getType());
                        if (model != null && model.model != null) {
                            QfqBaseDataModel<QfqWithdrawListModel> existingData = getWithdrawDataOrEmpty();
                            existingData.model = model.model;
                            // Uses setValue directly, which LiveData permits only on the main
                            // thread.
                            withdrawData.setValue(existingData);
                        }
                    }

                    // Errors are ignored, and the current withdraw data stays as it is.
                    @Override
                    public void onErrorResponse(String error) {
                    }
                });

        apiClient.fetchData(
                null,
                "blank",
                null,
                new RewardAdApi.ResponseCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only the ext object of this response is used; if ext is present but not
                        // a JSON object, the callback returns without changes.
                        if (response != null && response.has("ext")) {
                            JSONObject extJson = response.optJSONObject("ext");
                            if (extJson == null) return;
                            QfqExtModel ext = QfqStringUtil.fromJson(extJson.toString(), QfqExtModel.class);
                            updateExt(ext);
                        }
                    }

                    // Errors are ignored, and coin and cash keep their last merged values.
                    @Override
                    public void onErrorResponse(String error) {
                    }
                });
    }
}
