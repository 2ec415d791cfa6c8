/*
 * Runs four Robolectric checks on two activities, once per row of screens(), so each screen's
 * title, WebView loading, switch button and Back key are checked the same way. The runner builds
 * the test from one row, and start() brings that activity fully up before each case. The
 * RecordingWebView shadow captures each loadUrl call, so the order of loads can be compared.
 */
package com.torbetix.caosu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/** Both screens share their jobs: each case runs on MainActivity and on MainActivity2. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = ScreensTest.RecordingWebView.class)
public class ScreensTest {
    /** Records every URL that a WebView is asked to load. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Filled in call order; Robolectric keeps one shadow per WebView, so the list holds only
         * that view's loads.
         */
        final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
            // Passing the call on keeps the base shadow's own bookkeeping working, such as the
            // getLastLoadedUrl used by tappedLinkOpensInTheSameWebView.
            super.loadUrl(url);
        }
    }

    /**
     * The "{0}" pattern names each run after its activity class, so a failure shows which screen
     * broke.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Each row matches the constructor: the activity, the URL it must load first, and the
        // activity its button must start; the two rows point at each other.
        return Arrays.asList(new Object[][] {
            {MainActivity.class, "http://rubberprices.example/rubber/giacaosuhomnay.html", MainActivity2.class},
            {MainActivity2.class, "http://rubberprices.example/rubber/giacaosu.html", MainActivity.class}});
    }

    private final Class<? extends AppCompatActivity> type;
    private final String page;
    private final Class<?> other;
    /**
     * Rebuilt in start() before each case, so no screen state carries between tests.
     */
    private AppCompatActivity screen;
    private WebView web;

    public ScreensTest(Class<? extends AppCompatActivity> type, String page, Class<?> other) {
        this.type = type;
        this.page = page;
        this.other = other;
    }

    @Before
    public void start() {
        // setup() drives create, start, resume and visible, so all of the activity's start-up work
        // has run before any assertion.
        screen = Robolectric.buildActivity(type).setup().get();
        web = screen.findViewById(R.id.loadnoidungweb);
    }

    @Test
    public void showsTodaysTitleAndLoadsItsPageThenReloads() {
        // The pattern zero-pads day and month and uses a four-digit year, so the title must use
        // exactly that form.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals("Giá mủ cao su ngày " + today, screen.getSupportActionBar().getTitle());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Exactly two loads in this order, the row's page and then the reload script; an extra or
        // missing load fails the list comparison.
        assertEquals(Arrays.asList(page, "javascript:window.location.reload( true )"),
                ((RecordingWebView) Shadow.extract(web)).urls);
    }

    @Test
    public void buttonOpensTheOtherScreenAndFinishesThisOne() {
        screen.findViewById(R.id.loadlai).performClick();
        // The intent the click fired is compared by class name with the row's other activity.
        assertEquals(other.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappedLinkOpensInTheSameWebView() {
        String link = "http://rubberprices.example/rubber/khac.html";
        // A true result means the client took over the navigation, and the last loaded URL shows
        // the link went into this same view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backKeyGoesBackOnePageWhenThereIsOneElseLeavesTheScreen() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // While history exists, Back must be consumed by the WebView rather than the activity.
        shadowOf(web).setCanGoBack(true);
        // A key other than Back is not handled and must not move the page back.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        // With no history, a full down-and-up Back pair reaches the activity's default handling,
        // which finishes it without another goBack.
        shadowOf(web).setCanGoBack(false);
        screen.dispatchKeyEvent(back);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(screen.isFinishing());
    }
}
