/*
 * Dagger component for the line-info flow, built from LineInfoModule under LineInfoFlowScope; each
 * method fills the injectable members of the one fragment or bottom sheet passed in.
 */
package lineinfo.dagger;

import dagger.Component;

import app.lineinfo.EsimFragment;
import app.lineinfo.LineInfoDetailFragment;
import app.lineinfo.LineInfoListFragment;
import app.lineinfo.LineInfoTiedDevicesFragment;
import app.lineinfo.LineInfoVasDetailFragment;
import app.lineinfo.LineInfoVasFragment;
import app.lineinfo.ServiceDetailBottomSheet;
import app.lineinfo.TrafficCapFragment;

@LineInfoFlowScope
@Component(modules = LineInfoModule.class)
public interface LineInfoFlowComponent {

    /**
     * lineInfoModule may be omitted, since Dagger can create the module through its default
     * constructor.
     */
    @Component.Builder
    interface Builder {
        LineInfoFlowComponent build();
        Builder lineInfoModule(LineInfoModule module);
    }

    /**
     * Method names do not match their argument types, so pick a method by its parameter type, not
     * its name.
     */
    void injectLineInfoView(LineInfoDetailFragment lineInfoDetailFragment);
    void injectLineInfoPresenter(EsimFragment esimFragment);
    void injectLineInfoRouter(LineInfoListFragment lineInfoListfragment);
    void injectLineInfoTracker(LineInfoVasFragment lineInfoVasFragment);
    void injectLineInfoAdapter(LineInfoVasDetailFragment lineInfoVasDetailFragment);
    void injectLineInfoHolder(TrafficCapFragment trafficCapFragment);
    void injectLineInfoItem(ServiceDetailBottomSheet serviceDetailBottomSheet);
    void injectLineInfoStore(LineInfoTiedDevicesFragment lineInfoTiedDevicesFragment);
}
