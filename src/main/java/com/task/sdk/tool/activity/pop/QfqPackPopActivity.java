/*
 * Copies the pack model from the launching intent into the popup-window model of the parent
 * activity, and only then calls super.onCreate. The model is therefore already set when the
 * parent's creation runs.
 */
package com.task.sdk.tool.activity.pop;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.braratra.sdk.tool.activity.QfqPopRedWindowActivity;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPackPopModel;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPopWindowModel;

/**
 * The red-pack pop (PopupLauncher.openPopWindow type 2), from a QfqPackPopModel: title, text1 and
 * text2 as texts, text3 as the amount, its top and close buttons.
 */
public class QfqPackPopActivity extends QfqPopRedWindowActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The extra must be present and be a QfqPackPopModel, because every later line reads pack
        // directly.
        QfqPackPopModel pack = (QfqPackPopModel) getIntent().getSerializableExtra("ext_popwindow_model");
        model = new QfqPopWindowModel();
        model.title = pack.title;
        model.desc = pack.text1;
        model.coinDesc = pack.text2;
        model.rewardCount = pack.text3;
        // hasReward is 1 when text3 is non-empty and 0 for null or "", so text3 "88" gives 1.
        model.hasReward = TextUtils.isEmpty(pack.text3) ? 0 : 1;
        model.adCode = pack.adCode;
        model.fromUrl = pack.fromUrl;
        // Each button is copied field by field into the window model's own nested type; a button
        // absent from the pack stays null on the new model.
        if (pack.topButtonInfo != null) {
            model.topButtonInfo = new QfqPopWindowModel.TopButtonInfo();
            model.topButtonInfo.text = pack.topButtonInfo.text;
            model.topButtonInfo.data = pack.topButtonInfo.data;
        }
        if (pack.closeButton != null) {
            model.closeButton = new QfqPopWindowModel.CloseButton();
            model.closeButton.visible = pack.closeButton.visible;
            model.closeButton.time = pack.closeButton.time;
            model.closeButton.data = pack.closeButton.data;
        }
        super.onCreate(savedInstanceState);
    }
}
