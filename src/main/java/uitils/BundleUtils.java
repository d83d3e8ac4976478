package uitils;

import android.os.Bundle;

public class BundleUtils {

    /**
     * True when the bundle is non-null and holds every one of the keys.
     */
    public static boolean bundleHasAllExtras(Bundle bundle, String... keys) {
        if (bundle == null) {
            return false;
        }
        // With no keys given, any non-null bundle passes.
        for (String key : keys) {
            if (!bundle.containsKey(key)) {
                return false;
            }
        }
        return true;
    }
}
