/*
 * Immediately starts DocViewActivity and finishes itself, so this activity does not remain on the
 * back stack.
 */
package com.drarerio.powerofattorney;

import android.content.Intent;
import android.os.Bundle;

import ui.BaseActivity;

public class SplashActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, DocViewActivity.class));
        finish();
    }
}
