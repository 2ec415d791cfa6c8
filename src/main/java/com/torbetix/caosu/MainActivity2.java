/*
 * Mirrors the first screen on the same layout but loads a different page, and its button returns
 * to MainActivity. Setup runs in the same order as there: date title, banner ad, WebView with
 * JavaScript and an in-view link client, then page load. The back key steps through WebView
 * history before any default handling.
 */
package com.torbetix.caosu;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity2 extends AppCompatActivity {
    WebView thongtinweb;
    Button loadlaiweb;
    TextView tacgia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares activity_main with MainActivity, so the ad, WebView and button ids below resolve
        // to the same kinds of views.
        setContentView(R.layout.activity_main);
        Date thoigian = Calendar.getInstance().getTime();
        // For example, the ninth of December formats as 09/12 plus the four-digit year.
        DateFormat dinhdangthoigian = new SimpleDateFormat("dd/MM/yyyy");
        String hientaithoigian = dinhdangthoigian.format(thoigian);
        getSupportActionBar().setTitle ("Giá mủ cao su ngày "+hientaithoigian);
        /*--------------------------------load quang cao--------------------------------------------------*/
        AdView quangcao = findViewById (R.id.adView);
        AdRequest yccaidat= new AdRequest.Builder ().build ();
        quangcao.loadAd (yccaidat);
        thongtinweb = findViewById(R.id.loadnoidungweb);
        thongtinweb.getSettings().setJavaScriptEnabled(true);
        // The client set here is MainActivity's static nested class, so link handling matches the
        // first screen.
        thongtinweb.setWebViewClient(new MainActivity.MyWebViewClient());
        openURL();
        String reloadwebView="javascript:window.location.reload( true )";
        // Runs a forced reload of the page currently held, immediately after openURL starts
        // loading the page.
        thongtinweb.loadUrl(reloadwebView);
        loadlaiweb = findViewById(R.id.loadlai);
        loadlaiweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ketqua = new Intent(MainActivity2.this, MainActivity.class);
                startActivity(ketqua);
                // Destroyed activity after opening next activity
                finish();
            }
        });
    }

    private void openURL() {
        thongtinweb.loadUrl("http://rubberprices.example/rubber/giacaosu.html");
        thongtinweb.requestFocus();
    }
    /*-----------------------------------------------back button load backpage webview trước-----------------------------------------------*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has earlier pages; otherwise the default
        // handling decides.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && thongtinweb.canGoBack()) {
            thongtinweb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Behaves like MainActivity's client: each requested URL is loaded into the same view, and
     * returning true tells the WebView the navigation is already handled.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }
    }
}
