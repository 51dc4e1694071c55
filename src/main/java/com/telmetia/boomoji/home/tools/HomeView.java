package com.telmetia.boomoji.home.tools;

/**
 * The screen HomePresenter reports to.
 */
public interface HomeView {

    /** The UI-resource stickers could not be loaded. */
    void showDataError();
}
