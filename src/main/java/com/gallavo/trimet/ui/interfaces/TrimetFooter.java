/*
 * Footer contract: render the whole footer, or set the left action, or set the right label with
 * its Rx callback.
 */
package com.gallavo.trimet.ui.interfaces;

import com.gallavo.trimet.ui.presenters.footer.BaseFooterPresenter;

import rx.functions.Action1;

public interface TrimetFooter {
    void renderFooter();

    void renderLeftAction(BaseFooterPresenter.LeftAction action);

    void renderRightAction(String text, Action1 action);
}
