/*
 * Callback that PermissionManager invokes when the permission returned by getPermission is granted
 * or denied.
 */
package com.gallavo.rider.system;

import rx.Observable;

/**
 * &lt;T&gt; Observable data type
 */
public interface IPermissionListener<T> {
    String getPermission();
    void onReceivePermission(Observable<T> observable, String permissionResult);
}
