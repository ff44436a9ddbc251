/*
 * Gives Robolectric's WebView just enough loading and scripting for the app's screens. A loadUrl
 * call either matches the one script form and posts call to the main looper, or goes to
 * ShadowWebView and, for local URLs, reads the content and posts finished. The finished step
 * stores the text in page, which a later call wraps and hands to the registered interface. Both
 * steps run only when the main looper is idled, so a test must idle after loading.
 */
package com.telnovan.huangmei;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * A plain WebView stand-in for the host (see README): Robolectric's WebView loads nothing and runs no
 * script. This one reads file:// and local http:// pages, then tells the screen's clients the page finished
 * (progress 100, onPageFinished), and runs the one script form the app uses,
 * {@code javascript:window.X.m('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>')},
 * by calling interface X's method m with that text. It interprets nothing else: the rest is ShadowWebView's.
 */
@Implements(WebView.class)
public class LocalWebView extends ShadowWebView {
    private static final Pattern LOCAL = Pattern.compile("file:.*|http://(localhost|127\\.0\\.0\\.1)([:/?#].*)?");
    /**
     * The whole URL must match; group 1 is the interface name, group 2 the method name, and the
     * trailing semicolon is optional.
     */
    private static final Pattern SCRIPT = Pattern.compile("javascript:window\\.(\\w+)\\.(\\w+)\\('<head>'\\+"
            + "document\\.getElementsByTagName\\('html'\\)\\[0\\]\\.innerHTML\\+'</head>'\\);?");
    /**
     * Case-insensitive and dot-all; group 2 is greedy, running from the first <html> tag to the
     * last </html>, and the \s rule keeps a tag such as <htmlx> from matching.
     */
    private static final Pattern HTML = Pattern.compile("(?is)<html(\\s[^>]*)?>(.*)</html>");

    @RealObject
    private WebView webView;
    /**
     * Everything posted here waits for the test to idle the main looper.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Text of the last finished load; it starts empty, so a script run before any load passes
     * "<head></head>".
     */
    private String page = "";

    @Implementation
    @Override
    protected void loadUrl(String url) {
        Matcher script = SCRIPT.matcher(url);
        // With JavaScript off, a script URL is treated as an ordinary URL: it is recorded, then
        // dropped because it is not local.
        if (script.matches() && getSettings().getJavaScriptEnabled()) {
            main.post(() -> call(script.group(1), script.group(2)));
            return;
        }
        // The shadow still records the URL, so getLastLoadedUrl and similar checks keep working.
        super.loadUrl(url);
        // Non-local URLs get no progress or finish callbacks at all.
        if (!LOCAL.matcher(url).matches()) {
            return;
        }
        Runnable read = () -> {
            String text;
            // A missing file or an unreachable server throws IOException, so the page finishes
            // with empty text.
            try (InputStream in = new URL(url).openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                text = ""; // a WebView finishes a failed load too, on its error page
            }
            String loaded = text;
            main.post(() -> finished(url, loaded));
        };
        // File reads happen on the calling thread, http reads on a new thread; either way the
        // callbacks reach the clients on the main looper.
        if (url.startsWith("file:")) {
            read.run();
        } else {
            new Thread(read).start();
        }
    }

    private void finished(String url, String text) {
        // page is set before the clients hear of it, so a script posted from onPageFinished sees
        // this text.
        page = text;
        if (getWebChromeClient() != null) {
            getWebChromeClient().onProgressChanged(webView, 100);
        }
        if (getWebViewClient() != null) {
            getWebViewClient().onPageFinished(webView, url);
        }
    }

    private void call(String name, String method) {
        // Null when nothing was registered under that name, in which case no method is called.
        Object target = getJavascriptInterface(name);
        Matcher html = HTML.matcher(page);
        try {
            // getMethod finds only public methods that take exactly one String.
            Method m = target == null ? null : target.getClass().getMethod(method, String.class);
            // Methods without the annotation are skipped, as on a real WebView.
            if (m != null && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true); // a WebView calls it whatever the class's access
                // For example, "<html lang=zh><head><title>T</title></head></html>" yields
                // "<head><head><title>T</title></head></head>"; a page with no html element is
                // wrapped whole.
                m.invoke(target, "<head>" + (html.find() ? html.group(2) : page) + "</head>");
            }
        } catch (NoSuchMethodException e) {
            // as in a page: no such method, the script stops
        } catch (ReflectiveOperationException e) {
            // Exceptions from the interface method itself surface in the test as a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
