/*
 * Bridges a script request for a rewarded video to ShowVideoAdReviewDialog, shown over AppConfig's
 * Cocos activity, and reports the user's choice back to the script through CC2Adapter.execScript.
 */
package com.my.app.sdk;

import com.my.app.ui.dialog.ShowVideoAdReviewDialog;

import unnamed.AppConfig;

public class ShowVideoAdReviewTask implements Runnable {
    public final String rewardId;

    public ShowVideoAdReviewTask(String rewardId) {
        this.rewardId = rewardId;
    }

    @Override
    public void run() {
        // Integer.valueOf(rewardId) runs before show is called, so a rewardId that is not an int
        // throws NumberFormatException and no dialog appears.
        ShowVideoAdReviewDialog.show(AppConfig.getInstance().getCocosActivity(), new ShowVideoAdReviewDialog.Listener() {
                    @Override
                    public void onFailure() {
                        CC2Adapter.execScript("vedioAdCallBack(0,0)");
                    }

                    @Override
                    public void onSuccess(long lastTime) {
                        double price = 0;
                        // A double 0 prints as "0.0", so lastTime 3200 yields
                        // vedioAdCallBack(1,0.0,3200,true,true).
                        CC2Adapter.execScript("vedioAdCallBack(1," + price + "," + lastTime + ",true,true)");
                    }
                }, Integer.valueOf(rewardId)
        );
    }
}
