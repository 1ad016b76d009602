package app.module2;

import app.drabemex.di.DrabeMexFragment;
import e4.k;
import qo.d_2;
import qo.e_2;

/**
 * Lists WindViewModule as its module; DrabeMexServiceFactory draws its view-model factory from
 * an instance of it.
 */
@DrabeMexFlowScope
@k(modules = WindViewModule.class)
public interface DrabeMexComponent {

    void injectDrabeMexView(@d_2 DrabeMexFragment drabeMexView);

    @k.a_2
    interface Builder {

        @d_2
        Builder setModule(@e_2 WindViewModule drabeMexViewModule);

        @d_2
        DrabeMexComponent build();

    }

}
