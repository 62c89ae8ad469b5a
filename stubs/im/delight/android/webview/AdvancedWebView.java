/*
 * Stand-in for AdvancedWebView (im.delight.android.webview), which no registry here serves: a
 * plain WebView that layouts can inflate, plus the one member of its own that the app calls.
 */
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {

    /** The MIME types that the page's file picker may choose. */
    protected String mUploadableFileTypes = "*/*";

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUploadableFileTypes(String mimeType) {
        mUploadableFileTypes = mimeType;
    }
}
