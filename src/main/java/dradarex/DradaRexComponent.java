/*
 * Dagger component injecting DradaRexDialog from TrackingModule bindings; its builder takes that
 * module before build.
 */
package dradarex;

import dagger.Component;

import app.landline.DradaRexDialog;

@FeatureScope
@Component(modules = {TrackingModule.class })
public interface DradaRexComponent {

    void inject(DradaRexDialog itemListDialogFragment2);

    @Component.Builder
    interface Builder {

        Builder module(TrackingModule module);

        DradaRexComponent build();
    }

}
