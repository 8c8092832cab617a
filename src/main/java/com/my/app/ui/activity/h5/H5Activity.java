/*
 * Opens a screen whose header shows the title passed in the launching Intent, and builds a
 * u3007oo8 object inside a container layout, handing it the passed URL. Back presses go first to
 * that object's 〇O8(); this code closes the screen only when that call returns false, or when the
 * back image is tapped.
 */
package com.my.app.ui.activity.h5;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.my.sdk.R;

import unnamed.a51;
import unnamed.m41;
import unnamed.u3007oo8;

public class H5Activity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Intent extra keys read in onCreate: callers put the header text under TITLE and the page
     * address under URL.
     */
    public static final String TITLE = "_TITLE";
    public static final String URL = "_URL";
    private LinearLayout _LinearLayoutWebView;
    private TextView _TextViewTitle;
    private ImageView _ImageViewBack;
    /**
     * Assigned once at the end of onCreate and consulted by onBackPressed.
     */
    private u3007oo8 agentWeb;

    @Override
    public void onBackPressed()
    {
        if (!this.agentWeb.〇O8())
        {
            finish();
        }
    }

    @Override
    public void onClick(View view)
    {
        // Only _ImageViewBack is given this listener, so no other click reaches here.
        if (view.getId() == R.id._ImageViewBack)
        {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_1);
        _LinearLayoutWebView = findViewById(R.id._LinearLayoutWebView);
        _TextViewTitle = findViewById(R.id._TextViewTitle);
        _ImageViewBack = findViewById(R.id._ImageViewBack);
        _ImageViewBack.setOnClickListener(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra(H5Activity.TITLE);
        String url = intent.getStringExtra(H5Activity.URL);
        _TextViewTitle.setText(title);
        // Full-size layout params make the built object fill _LinearLayoutWebView; the url extra
        // reaches only the closing 〇Ooo call.
        this.agentWeb = unnamed.u3007oo8
                .〇O〇(this)
                .O〇o88O0(_LinearLayoutWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .〇O8()
                .O〇o8ooOo〇(new m41())
                .〇O8O00oo〇(new a51())
                .o0o8〇(unnamed.u3007oo8.u3007O.STRICT_CHECK)
                .Oo0()
                .〇oO()
                .〇O8()
                .〇Ooo(url);
    }
}
