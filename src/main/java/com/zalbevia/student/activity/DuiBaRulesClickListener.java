/*
 * Opens a fixed rules page, with a fixed title, in LexueWebViewActivity on each tap.
 */
package com.zalbevia.student.activity;

import android.view.View;

class DuiBaRulesClickListener implements View.OnClickListener{
    final DuiBaCreditActivity activity;

    DuiBaRulesClickListener(DuiBaCreditActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        LexueWebViewActivity.start(activity, "http://m.app.example/49/90/p35565054397e06", "积分规则");
    }
}
