package com.my.app.sdk;

import com.my.app.ui.dialog.ShowVideoAdReviewDialog;

import unnamed.AppConfig;

public class CC2Adapter$18 implements Runnable {
    public final String val$rewardId;

    public CC2Adapter$18(String str) {
        this.val$rewardId = str;
    }

    @Override
    public void run() {
        ShowVideoAdReviewDialog.show(AppConfig.getInstance().getCocosActivity(), new ShowVideoAdReviewDialog.Listener() {
                    @Override
                    public void onFailure() {
                        CC2Adapter.execScript("vedioAdCallBack(0,0)");
                    }

                    @Override
                    public void onSuccess(long lastTime) {
                        double price = Double.valueOf(0) / 100;
                        CC2Adapter.execScript("vedioAdCallBack(1," + price + "," + lastTime + ",true,true)");
                    }
                }, Integer.valueOf(val$rewardId)
        );
    }
}
