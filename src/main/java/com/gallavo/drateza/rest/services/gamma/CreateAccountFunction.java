/*
 * An RxJava Func1 that captures a set of registration form values when it is built and, when
 * applied to an emitted AppId, passes all of them along with that AppId to
 * GammaProvider._lambda$createAccount$3 and returns that method's result unchanged.
 */
package com.gallavo.drateza.rest.services.gamma;

import com.gallavo.drateza.rest.AppId;

import rx.functions.Func1;

public final class CreateAccountFunction implements Func1 {
    private final String firstName;
    private final String mail;
    private final int termsOfUse;
    private final int birthMonth;
    private final int birthYear;
    private final String lastName;
    private final String phone;
    private final String email;
    private final String confirmEmail;
    private final String password;
    private final String confirmPassword;
    private final Boolean terms;
    private final String fullName;
    private final GammaProvider provider;

    /**
     * Parameters are stored one to one. The order in this signature, not the field order above, is
     * the order call() forwards them in.
     */
    public CreateAccountFunction(GammaProvider provider, String firstName, String lastName, String phone, String email, String confirmEmail, String password, String confirmPassword, Boolean terms, String fullName, String mail, int termsOfUse, int birthMonth, int birthYear) {
        this.provider = provider;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.email = email;
        this.confirmEmail = confirmEmail;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.terms = terms;
        this.fullName = fullName;
        this.mail = mail;
        this.termsOfUse = termsOfUse;
        this.birthMonth = birthMonth;
        this.birthYear = birthYear;
    }

    @Override
    public final Object call(Object obj) {
        // The raw Func1 receives an Object, so the cast throws ClassCastException if the upstream
        // emits anything other than an AppId.
        return GammaProvider._lambda$createAccount$3(this.provider, this.firstName, this.lastName, this.phone, this.email, this.confirmEmail, this.password, this.confirmPassword, this.terms, this.fullName, this.mail, this.termsOfUse, this.birthMonth, this.birthYear, (AppId) obj);
    }
}
