package com.gallavo.rider.ui.presenters.list;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.IListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list model's rows in a RecyclerView through a FormListAdapter; subclasses supply the
 * layout manager, the item decoration and the model.
 */
public abstract class ListFormPresenter {

    protected IListModel listModel;
    protected FormListAdapter<IListModel> adapter;
    protected List<FormRow> formRows = new ArrayList<>();
    protected Activity activity;
    protected RecyclerView recyclerView;

    protected abstract RecyclerView.LayoutManager buildLayoutManager(Context context);

    /**
     * May return null for a list without decoration.
     */
    protected abstract RecyclerView.ItemDecoration buildItemDecorator(Context context);

    protected abstract IListModel createListModel();

    public IListModel getListModel() {
        return this.listModel;
    }

    /**
     * The activity is stored first, since subclasses build their layout manager, decoration and
     * model from it.
     */
    public void initialize(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(buildLayoutManager(activity));
        RecyclerView.ItemDecoration itemDecoration = buildItemDecorator(activity);
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        listModel = createListModel();
        // The adapter holds this model. A model built later has to be passed to updateInputModel,
        // or the list keeps showing the old rows.
        adapter = new FormListAdapter<>(activity, listModel);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Takes the model's current rows and redraws the list.
     */
    public void resume(Activity activity) {
        this.activity = activity;
        // Needs initialize to have run, since listModel and adapter are null before it.
        formRows = this.listModel.getAllRows();
        adapter.notifyDataSetChanged();
    }

    public void pause() {
        // The activity is null from pause until resume, so code running in that window must check
        // it.
        this.activity = null;
    }

    /**
     * Drops the RecyclerView, whose view is going away.
     */
    public void dispose() {
        // The adapter, model and activity are kept. Only the view reference is dropped.
        recyclerView = null;
    }
}
