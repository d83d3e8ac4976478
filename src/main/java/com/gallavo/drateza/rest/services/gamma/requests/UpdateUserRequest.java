/*
 * Body for updateUser: the inherited auth fields plus full_name, mail, current_pass and pass.
 */
package com.gallavo.drateza.rest.services.gamma.requests;

import com.google.gson.annotations.SerializedName;

public class UpdateUserRequest extends AuthTuple {
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("mail")
    private String mail;
    @SerializedName("current_pass")
    private String currentPass;
    @SerializedName("pass")
    private String pass;

    /**
     * mobileNumber is the last constructor parameter here but the fourth argument to the super
     * call, so positional callers must follow this order.
     */
    public UpdateUserRequest(String appId, String sid, String uid, String fullName, String mail,
                             String currentPass, String pass, String mobileNumber) {
        super(appId, sid, uid, mobileNumber);
        this.fullName = fullName;
        this.mail = mail;
        this.currentPass = currentPass;
        this.pass = pass;
    }
}
