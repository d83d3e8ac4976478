/*
 * WebView subclass that only forwards the context to WebView's constructor.
 */
package drateza.mobileweb;

import android.content.Context;
import android.webkit.WebView;

public class AddCreditCardWebview extends WebView {
    public AddCreditCardWebview(Context context) {
        super(context);
    }
}
