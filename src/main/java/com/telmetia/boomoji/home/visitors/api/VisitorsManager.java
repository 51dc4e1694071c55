/*
 * Contract between VisitorsPressenter and its screen. For each finished request the presenter
 * calls one of the three View methods, on the main thread.
 */
package com.telmetia.boomoji.home.visitors.api;

import com.telmetia.boomoji.home.visitors.model.VisitorsListModel;
import com.telmetia.boomoji.home.visitors.model.VisitorsModel;

/**
 * Ties a home's visitor views to VisitorsPressenter.
 */
public interface VisitorsManager {

    interface View {
        void showVisitorsData(VisitorsListModel visitorsListModel);

        void showAccessData(VisitorsModel visitorsModel);

        void showError();
    }
}
