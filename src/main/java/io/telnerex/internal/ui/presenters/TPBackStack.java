/*
 * Keeps a last-in, first-out stack of presenters and logs its contents on push and pop. pop and
 * peek throw EmptyStackException on an empty stack, while safePop returns null instead. contains
 * compares entries with equals, and nothing stops the same presenter from being pushed twice.
 */
package io.telnerex.internal.ui.presenters;

import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Stack;

public class TPBackStack {

    private static final String TAG = TPBackStack.class.getCanonicalName();
    private Stack<TPBasePresenter> backStack = new Stack<>();

    public TPBackStack() {
    }

    public void push(TPBasePresenter basePresenter) {
        backStack.push(basePresenter);
        Log.d(TAG, "push(), currentState after appending: " + backStack);
    }

    public TPBasePresenter pop() {
        Log.d(TAG, "pop(), currentState before popping: " + backStack);
        return backStack.pop();
    }


    public @Nullable TPBasePresenter safePop() {
        Log.d(TAG, "safePop(), currentState before popping: " + backStack);
        // check if the stack is empty first
        if (!empty()) {
            return pop();
        } else {
            return null;
        }
    }

    public boolean contains(TPBasePresenter presenter) {
        return backStack.contains(presenter);
    }

    public TPBasePresenter peek() {
        return backStack.peek();
    }

    public boolean empty() {
        return backStack.empty();
    }

    public int size() {
        return backStack.size();
    }
}
