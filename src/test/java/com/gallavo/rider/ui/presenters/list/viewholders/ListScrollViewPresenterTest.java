/*
 * Checks that ListScrollViewPresenter rebuilds its rows after a pause and resume without doubling
 * them. The presenter is a subclass whose createListModel returns null; the test puts a one-row
 * stub straight into listModel. It then initializes the presenter with a scroll view whose inner
 * layout has id 1 and runs pause and then resume.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.IListModel;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListScrollViewPresenterTest {

    @Test
    public void rowsAreBuiltAgainWhenTheScreenResumesAfterAPause() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollView scrollView = new ScrollView(activity);
        LinearLayout rows = new LinearLayout(activity);
        // This id is the same number passed as the last argument to initialize below.
        rows.setId(1);
        scrollView.addView(rows);
        ListScrollViewPresenter presenter = new ListScrollViewPresenter() {
            @Override
            protected IListModel createListModel() {
                // Unused in this test, because listModel is assigned directly.
                return null;
            }
        };
        presenter.listModel = new IListModel() {
            @Override
            public List<FormRow> getAllRows() {
                // The one row is a lambda that returns the platform's simple_list_item_1 layout.
                return Collections.singletonList(() -> android.R.layout.simple_list_item_1);
            }

            @Override
            public int getNumberOfRows() {
                // Matches the one-element list above.
                return 1;
            }

            @Override
            public void setOnSuccessAction(Action1<Object> onSuccessAction) {
            }
        };
        presenter.initialize(activity, scrollView, 1);

        presenter.pause();
        presenter.resume(activity);

        // Exactly one child: the row was built again on resume, not left out and not added twice.
        assertEquals(1, rows.getChildCount());
    }
}
