/*
 * Flow object that holds an injected NewsNavigator and exposes it two ways: as Navigator2 through
 * getNavigator and as the concrete type through getNavigator3. The two open methods only forward
 * to the navigator.
 */
package app.news;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import flow.BaseFlow;
import navigation.Navigator2;

public class NewsViewModel extends BaseFlow {

    public final NewsNavigator navigator;

    @Inject
    public NewsViewModel(@NonNull NewsNavigator navigator) {
        super();
        this.navigator = navigator;

    }

    public NewsNavigator getNavigator3() {
        return navigator;
    }
    @NonNull
    @Override
    public Navigator2 getNavigator() {
        return navigator;
    }

    public void openNotificationDetail() {
        navigator.showNotificationDetail();
    }
    public void openUploadDocument() {
        navigator.showUploadDocument();
    }

}
