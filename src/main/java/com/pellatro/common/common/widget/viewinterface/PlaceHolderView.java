/*
 * The states a placeholder view can be switched into: loading, ok, error, empty, or ok-or-empty
 * chosen by a flag.
 */
package com.pellatro.common.common.widget.viewinterface;

public interface PlaceHolderView {
    public void triggerLoading();

    public void triggerOk();

    public void triggerNeterrot();

    public void triggerError(int code);

    public void triggerError(String message);


    public void triggerEmpty();

    public void triggerEmptyText(String emptyText);

    void triggerOkOrEmpty(boolean isOk);
}
